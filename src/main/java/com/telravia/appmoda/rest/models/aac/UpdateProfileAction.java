/*
 * Profile update outcome codes: 0 for an unknown error, 1 success, 2 error.
 */
package com.telravia.appmoda.rest.models.aac;

public class UpdateProfileAction {
    public static final int UNKNOWN_ERROR = 0;
    public static final int UPDATE_PROFILE_OK = 1;
    public static final int UPDATE_PROFILE_ERROR = 2;
}
