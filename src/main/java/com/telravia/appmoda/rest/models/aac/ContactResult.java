package com.telravia.appmoda.rest.models.aac;

/**
 * state: States (1 answered, 0 no connection); action: what the answer was, 0 when unknown.
 */
public class ContactResult {

    private int state;
    /**
     * Compare with the Actions constants. Unset fields stay 0 and null.
     */
    private int action;
    private String message;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
