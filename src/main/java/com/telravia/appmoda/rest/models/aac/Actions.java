/*
 * Integer outcome codes: 0 for an unknown error, 1 OK, 2 error.
 */
package com.telravia.appmoda.rest.models.aac;

public class Actions {

    public static final int UNKNOWN_ERROR = 0;
    public static final int RESPONSE_OK = 1;
    public static final int RESPONSE_ERROR = 2;
}
