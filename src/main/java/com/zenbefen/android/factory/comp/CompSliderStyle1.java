/*
 * Builds carousel style 1 on the base slider view: the constructor inflates the layout and finds
 * the title and dot row, initTitleLayout styles the bar from the base class's settings,
 * initPageIndicator adds one dot per real slide, and setPageIndicator, run on every page change,
 * colours the current dot and shows that slide's title.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.slider.R;
import com.zenbefen.android.factory.util.Util;

/**
 * Carousel style 1: the pictures with a title bar at the bottom, the current slide's title on the
 * left and one dot per slide on the right.
 */
public class CompSliderStyle1 extends CompSliderBaseView {
    private TextView titleView;
    private LinearLayout indicatorLayout;

    public CompSliderStyle1(Context context) {
        super(context);
        // Inflated without attaching, so the root can be kept in slideView and then added
        // explicitly.
        slideView = LayoutInflater.from(context).inflate(R.layout.comp_slider_style1, this, false);
        addView(slideView);
        titleView = slideView.findViewById(R.id.slider_title);
        indicatorLayout = slideView.findViewById(R.id.slider_indicator);
    }

    @Override
    public void initTitleLayout() {
        // The bar stays visible with more than one page even when titles are hidden, because it
        // also carries the dots.
        titlelayout.setVisibility(showTitle || mCount > 1 ? View.VISIBLE : View.GONE);
        titlelayout.setBackgroundColor(isShowtitleBackground ? title_bg_color : Color.TRANSPARENT);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleView.setTextColor(title_textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, title_font_size);
        titleView.setMaxLines(title_lines);
        titleView.setTypeface(isFontBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setPageIndicator(getRealPosition());
    }

    @Override
    public void initPageIndicator() {
        indicatorLayout.removeAllViews();
        // With more than one page mCount includes the two wrap copies, so 3 slides give mCount 5
        // and 3 dots; fewer than 2 real slides give no dots.
        int real = mCount > 1 ? mCount - 2 : mCount;
        if (real < 2) {
            return;
        }
        int size = Util.toDip(6);
        for (int i = 0; i < real; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
    }

    /**
     * Marks the dot of the real slide and shows its title.
     */
    @Override
    public void setPageIndicator(int position) {
        // indicatorLayout is null until the constructor assigns it, so any earlier call does
        // nothing.
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setBackgroundColor(i == position ? 0xFFE53935 : Color.LTGRAY);
        }
        if (titles != null && titles.size() > 0) {
            // titles given before setHeadItems carry the wrap copies, so index 0 is the last slide
            int index = titles.size() > 1 && mCount > 1 && titles.size() == mCount ? position + 1 : position;
            titleView.setText(index < titles.size() ? titles.get(index) : "");
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The raw pager position counts the wrap copies, so the dot and title use getRealPosition
        // instead.
        setPageIndicator(getRealPosition());
    }
}
