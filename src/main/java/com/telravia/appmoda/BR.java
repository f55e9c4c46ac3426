/*
 * Integer ids of bindable variables; each value is an index into the mapper's BR_NAMES.
 */
package com.telravia.appmoda;

public class BR {
  public static final int _all = 0;

  public static final int budget = 1;

  public static final int policy = 2;

  public static final int tag = 3;

  public static final int vendor = 4;

  public static final int viewModel = 5;
}
