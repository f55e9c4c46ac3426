/*
 * Holds a registration call's outcome: state and action as plain ints, and registerModel as the
 * parsed body. The getters and setters make no checks, so unset ints read 0 and an unset model
 * reads null.
 */
package com.telravia.appmoda.rest.models.aac;

import com.telravia.appmoda.rest.models.api.RegisterModel;

/**
 * state: States (1 answered, 0 no connection); action: what the answer was, 0 when unknown.
 */
public class RegisterResult {

    private int state;
    private int action;
    private RegisterModel registerModel;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public RegisterModel getRegisterModel() { return registerModel; }
    public void setRegisterModel(RegisterModel registerModel) { this.registerModel = registerModel; }
}
