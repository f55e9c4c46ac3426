/*
 * Login outcome codes: 0 for an unknown error, 1 success, 2 failure.
 */
package com.telravia.appmoda.rest.models.aac;

public class LoginAction {
    public static final int UNKNOWN_ERROR = 0;
    public static final int LOGIN_OK = 1;
    public static final int LOGIN_FAIL = 2;
}
