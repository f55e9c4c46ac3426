/*
 * Holds a profile update call's outcome: state and action as plain ints, and updateProfileModel as
 * the parsed body. The accessors are plain and make no checks, so unset ints read 0 and an unset
 * model reads null until a setter runs.
 */
package com.telravia.appmoda.rest.models.aac;

import com.telravia.appmoda.rest.models.api.UpdateProfileModel;

/**
 * state: States (1 answered, 0 no connection); action: what the answer was, 0 when unknown.
 */
public class UpdateProfileResult {

    private int state;
    private int action;
    private UpdateProfileModel updateProfileModel;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public UpdateProfileModel getUpdateProfileModel() { return updateProfileModel; }
    public void setUpdateProfileModel(UpdateProfileModel updateProfileModel) { this.updateProfileModel = updateProfileModel; }
}
