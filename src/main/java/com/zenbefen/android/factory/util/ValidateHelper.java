package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Checks API replies. A reply is usable when it is a JSON object or array that is not an error
 * object: an error object has a non-zero "ErrorCode" and its message in "ErrorText".
 */
public class ValidateHelper {

    /**
     * Usable reply; the error message of a refused one is shown as a toast.
     */
    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    public static boolean isValidData(Context context, String data, boolean showError) {
        String result = getHogeValidData(context, data);
        if (TextUtils.equals("success", result)) {
            return true;
        }
        if (showError && context != null && !TextUtils.isEmpty(result)) {
            CustomToast.showToast(context, result, 0);
        }
        return false;
    }

    public static boolean isHogeValidData(Context context, String data) {
        return TextUtils.equals("success", getHogeValidData(context, data));
    }

    /**
     * "success" for a usable reply, else the error message ("" when there is none).
     */
    public static String getHogeValidData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            Object json = new JSONTokener(data.trim()).nextValue();
            if (json instanceof JSONArray) {
                return "success";
            }
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                String code = object.optString("ErrorCode", "");
                if (TextUtils.isEmpty(code) || "0".equals(code)) {
                    return "success";
                }
                return object.optString("ErrorText", "");
            }
        } catch (Exception e) {
            // not JSON
        }
        return "";
    }

    /**
     * The payload of an "XX" reply {"code":..., "msg":..., "data":...}: the "data" text when the
     * code is 0 or 200, else "" (with the message shown as a toast).
     */
    public static String getXXValidData(Context context, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String code = object.optString("code", "0");
            if ("0".equals(code) || "200".equals(code)) {
                return object.has("data") ? object.optString("data") : data;
            }
            String msg = object.optString("msg");
            if (context != null && !TextUtils.isEmpty(msg)) {
                CustomToast.showToast(context, msg, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
