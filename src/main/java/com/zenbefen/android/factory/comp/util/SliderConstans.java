/*
 * Collects the string keys for slider component settings, each a slash-separated path under
 * attrs/CompSlider/. Every member is a public static final String set from a literal, so the class
 * holds no state and needs no instance. Java treats such fields as compile-time constants and
 * copies their values into each class that reads them, so changing a value here means recompiling
 * those readers as well. Several constant names differ from the last path segment they hold, so
 * match keys against configuration data by value, not by constant name.
 */
package com.zenbefen.android.factory.comp.util;

public class SliderConstans {
    /**
     * The key ends in slider_left_margin, which is not the same text as the constant's own name.
     */
    public static final String slder_left_margin = "attrs/CompSlider/slider_left_margin";
    public static final String indicatorStyle = "attrs/CompSlider/indicatorStyle";
    public static final String isTitleBold = "attrs/CompSlider/isTitleBold";

    public static final String picture_horizontal_margin = "attrs/CompSlider/picture_horizontal_margin";
    public static final String slider_page_margin = "attrs/CompSlider/slider_page_margin";
    public static final String slider_page_scale = "attrs/CompSlider/slider_page_scale";
    public static final String indicator_alignment = "attrs/CompSlider/indicator_alignment";
    /**
     * Separate from indicatorHeight further down: this key ends in indicator_height and that one
     * in indicatorHeight, so the two strings are different keys and one cannot stand in for the
     * other.
     */
    public static final String indicator_height = "attrs/CompSlider/indicator_height";
    public static final String indicator_right = "attrs/CompSlider/indicator_right";
    public static final String indicator_bottom = "attrs/CompSlider/indicator_bottom";
    public static final String indicator_left = "attrs/CompSlider/indicator_left";
    public static final String slider_show_content = "attrs/CompSlider/slider_show_content";
    /**
     * Holds the slider_overflow_scale key; the text next_page_scale does not appear in the value,
     * so a search for it in configuration data finds nothing.
     */
    public static final String next_page_scale = "attrs/CompSlider/slider_overflow_scale";
    public static final String current_page_font_size = "attrs/CompSlider/current_page_font_size";
    public static final String slide_space = "attrs/CompSlider/slide_space";
    public static final String current_page_text_color = "attrs/CompSlider/current_page_text_color";
    /**
     * Holds the titleBackgroundShowStatus key rather than a key named after the constant.
     */
    public static final String slider_title_background = "attrs/CompSlider/titleBackgroundShowStatus";
    public static final String total_number_font_size = "attrs/CompSlider/total_number_font_size";
    public static final String total_number_textColor = "attrs/CompSlider/total_number_textColor";
    public static final String slider_horizontal_margin = "attrs/CompSlider/slider_horizontal_margin";

    public static final String slider_item_image_corner = "attrs/CompSlider/slider_item_image_corner";
    public static final String title_number_lines = "attrs/CompSlider/title_number_lines";
    public static final String title_font_size = "attrs/CompSlider/title_font_size";

    /**
     * From openVideoStatus to pageControl_hidden the key segments are camelCase, unlike the
     * underscore keys above, so the exact key text decides the match and no naming rule can be
     * relied on.
     */
    public static final String openVideoStatus = "attrs/CompSlider/openVideoStatus";
    public static final String scrollingTime = "attrs/CompSlider/scrollingTime";
    public static final String hide4GTips = "attrs/CompSlider/hide4GTips";
    public static final String hideAudioPlayerBtn = "attrs/CompSlider/hideAudioPlayerBtn";
    public static final String titleHeight = "attrs/CompSlider/titleHeight";
    public static final String pageTitleColor = "attrs/CompSlider/pageTitleColor";
    public static final String pageControl_hidden = "attrs/CompSlider/pageControl_hidden";

    /**
     * slider_padding_horizontal, slider_horizontal_margin and picture_horizontal_margin are three
     * different keys, so use the one whose exact string the configuration carries.
     */
    public static final String slider_padding_horizontal = "attrs/CompSlider/slider_padding_horizontal";
    public static final String slider_page_distance = "attrs/CompSlider/slider_page_distance";
    public static final String title_leftof_indicator = "attrs/CompSlider/title_leftof_indicator";
    public static final String title_textColor = "attrs/CompSlider/title_textColor";
    public static final String title_bg_color = "attrs/CompSlider/title_bg_color";
    public static final String indicatorNorWidth = "attrs/CompSlider/indicatorNorWidth";
    public static final String indicatorSelectedWidth = "attrs/CompSlider/indicatorSelectedWidth";
    public static final String indicatorHeight = "attrs/CompSlider/indicatorHeight";
    public static final String indicatorSpace = "attrs/CompSlider/indicatorSpace";

    public static final String slide_circular_bead = "attrs/CompSlider/slide_circular_bead";
    public static final String compUIStyleUniqueid = "attrs/CompSlider/compUIStyleUniqueid";
    /**
     * The constant is camelCase but the key segment is is_title_center, so readers must use the
     * stored value, not a form built from the name.
     */
    public static final String isTitleCenter = "attrs/CompSlider/is_title_center";
    public static final String is_show_title_icon = "attrs/CompSlider/is_show_title_icon";
    /**
     * Key segments here mix camelCase and underscores, and indicator_select_Diameter keeps a
     * capital D, so these strings must be copied exactly, with their case.
     */
    public static final String indicatorDiameter = "attrs/CompSlider/indicatorDiameter";
    public static final String indicator_select_Diameter = "attrs/CompSlider/indicator_select_Diameter";
    public static final String indicator_select_height = "attrs/CompSlider/indicator_select_height";
    public static final String title_right = "attrs/CompSlider/title_right";
    public static final String title_left = "attrs/CompSlider/title_left";
    public static final String title_top = "attrs/CompSlider/title_top";
    public static final String title_bottom = "attrs/CompSlider/title_bottom";
    public static final String title_show_status = "attrs/CompSlider/title_show_status";

    //图文添加上滑露出样式的属性
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth";
    public static final String imageSideHeightRate = "attrs/CompSlider/imageSideHeightRate";
    public static final String imageHeightPoor = "attrs/CompSlider/imageHeightPoor";
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing";


    /**使用标题的属性**/
    public static final String distanceFromTop = "attrs/CompSlider/distanceFromTop";//使用标题的上边距
    public static final String titleShadowImage = "attrs/CompSlider/titleShadowImage";//使用标题背景

    public static final String adBackgroundColor = "attrs/CompSlider/adBackgroundColor";
    public static final String adBackgroundCorner = "attrs/CompSlider/adBackgroundCorner";
    public static final String adTextColor = "attrs/CompSlider/adTextColor";
    public static final String adTextFontSize = "attrs/CompSlider/adTextFontSize";


    public static final String onColor = "attrs/CompSlider/onColor";
    public static final String offColor = "attrs/CompSlider/offColor";
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";
    /**
     * bottom_Line_Height keeps its mixed case inside the key as well, so lookups must use that
     * case.
     */
    public static final String bottom_Line_Height = "attrs/CompSlider/bottom_Line_Height";
    public static final String slider_vertical_margin = "attrs/CompSlider/slider_vertical_margin";
}
