package com.zenbefen.android.library.bean;

/**
 * An event on the app's event bus: the sign of the module it concerns, the action, and a value.
 */
public class EventBean {

    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
