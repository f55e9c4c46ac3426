/*
 * Validation outcome codes 0 to 3: unknown error, ask for password, invalid entry, new user.
 */
package com.telravia.appmoda.rest.models.aac;

public class ValidateAction {
    public static final int UNKNOWN_ERROR = 0;
    public static final int ASK_FOR_PASSWORD = 1;
    public static final int INVALID_ENTRY = 2;
    public static final int NEW_USER = 3;

}
