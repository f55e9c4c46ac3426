/*
 * Two integer codes: 0 for no connection, 1 for a successful response.
 */
package com.telravia.appmoda.rest.models.aac;

public class States {
    public final static int NO_CONNECTION = 0;
    public final static int RESPONSE_OK = 1;
}
