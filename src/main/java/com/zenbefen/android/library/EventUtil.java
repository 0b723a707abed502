/*
 * Keeps one eagerly created instance that forwards every call to EventBus's default bus, so all
 * posters and subscribers share that one bus.
 */
package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventBeans on the app-wide EventBus and registers their subscribers.
 */
public class EventUtil {

    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // The isRegistered check makes a second register call harmless; EventBus itself throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // Unregistering an object that was never registered is skipped in the same way.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(String sign, String action, Object value) {
        post(new EventBean(sign, action, value));
    }

    public void post(EventBean eventBean) {
        EventBus.getDefault().post(eventBean);
    }

    /**
     * True when the event carries the given sign and action.
     */
    public static boolean isEvent(EventBean eventBean, String sign, String action) {
        // TextUtils.equals treats two nulls as equal, so a null sign or action matches an event
        // posted with a null there.
        return eventBean != null && TextUtils.equals(eventBean.sign, sign) && TextUtils.equals(eventBean.action, action);
    }
}
