package com.zenbefen.android.factory.login;

/**
 * Posted on the EventBus when a login finishes; action is the class name of the activity that
 * asked for the login, which forwards the event to LoginUtil.
 */
public class LoginEvent {
    public String action;

    public LoginEvent(String action) {
        this.action = action;
    }
}
