/*
 * Small helpers for the short-video screens: a shared source constant, count-text formatting, a
 * range copy of a list, and a favor-state callback interface.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideo3Util {

    public static final String YOU_LIAO = "youliao";

    /**
     * Returns "" for null, empty or "0", so a zero count shows as blank. Any other value comes
     * back unchanged.
     */
    public static String getText(String count) {
        if (TextUtils.equals(count, "0") || TextUtils.isEmpty(count)) {
            return "";
        }
        return count;
    }

    public static ArrayList sublist(List list, int start, int end) {
        ArrayList arrayList = new ArrayList();
        // A null list yields an empty list, and so does start >= end.
        if (list == null) {
            return arrayList;
        }
        // end is exclusive. Indices outside the list throw from
        // list.get.
        for (int i = start; i < end; i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }

    public interface IFavorDetailCallBack {
        void setFavor(boolean isFavor);
    }

}
