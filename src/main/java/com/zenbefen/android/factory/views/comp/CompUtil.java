package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.comp.CompSliderStyle1;
import com.zenbefen.android.factory.comp.util.SliderConstans;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.Map;

/**
 * Creates the components a module configures.
 */
public class CompUtil {

    /**
     * The carousel of the style named by attrs/CompSlider/compUIStyleUniqueid (a class in the comp
     * package); style 1 when none is named or the named one is not in the app.
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        String style = ConfigureUtils.getMultiValue(module_data, SliderConstans.compUIStyleUniqueid, "");
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.comp." + style);
            return (SliderImageViewBase) cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new CompSliderStyle1(context);
        }
    }
}
