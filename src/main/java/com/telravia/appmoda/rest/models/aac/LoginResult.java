/*
 * Holds a login call's outcome: state and action as plain ints, and loginModel as the parsed body.
 * LoginFragment reads the user, token and result message from loginModel. No checks are made, so
 * unset ints read 0 and an unset body reads null.
 */
package com.telravia.appmoda.rest.models.aac;

import com.telravia.appmoda.rest.models.api.LoginModel;

/**
 * state: States (1 answered, 0 no connection); action: what the answer was, 0 when unknown.
 */
public class LoginResult {

    private int state;
    private int action;
    private LoginModel loginModel;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public LoginModel getLoginModel() { return loginModel; }
    public void setLoginModel(LoginModel loginModel) { this.loginModel = loginModel; }
}
