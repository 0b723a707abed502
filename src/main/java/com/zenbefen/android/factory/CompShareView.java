/*
 * Builds the share sheet's platform grid from a list of IShare items and the share bundle. setData
 * and setIconSize both store their values and rebuild the whole grid through showItems, so either
 * may be called first. Each cell's click goes to onItemClick, which subclasses override. The size,
 * font and colour fields use 0 as "use the default".
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share sheet's row of platforms, COLUMNS cells (icon over name) a line. A tap tells the page
 * which platform was chosen (IShareCallBack.next) and sends the share bundle to it; the platform's
 * answer is shown as a toast and a success closes the sheet.
 */
public class CompShareView extends LinearLayout {
    /**
     * Cells per line; showItems pads a short last line with Space views so every cell keeps the
     * same width.
     */
    protected static final int COLUMNS = 4;
    protected Activity activity;
    protected Map<String, Integer> iconResMap;
    protected Bundle bundle;
    protected List<IShare> items;
    private IShareCallBack iShareCallBack;
    protected int iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding;

    public CompShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(Activity activity, Map<String, Integer> iconResMap, ArrayList<IShare> plats, Bundle bundle, boolean isFullVideo) {
        this.activity = activity;
        this.iconResMap = iconResMap;
        this.items = plats;
        // A null bundle becomes an empty one, so the night-mode lookup and send always get a
        // bundle.
        this.bundle = bundle != null ? bundle : new Bundle();
        showItems();
    }

    /**
     * Values of 0 fall back in getItemView: icon wraps its content, text is 12 sp, colour comes
     * from the day or night resource.
     */
    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontTextColor, int itemPadding, int itemTopPadding) {
        this.iconWidth = iconWidth;
        this.fontSize = fontSize;
        this.fontTextColor = fontTextColor;
        this.itemPadding = itemPadding;
        this.itemTopPadding = itemTopPadding;
        showItems();
    }

    public void setiShareCallBack(IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
    }

    protected void onItemClick(IShare iShare) {
        if (iShareCallBack != null) {
            iShareCallBack.next(iShare);
        }
        // A new listener is set on each tap, replacing any set by an earlier tap on the same item.
        iShare.setShareListener(new IShare.ShareListener() {
            @Override
            public void startShare() {
            }

            @Override
            public void shareSuccess() {
                CustomToast.showToast(getContext(), R.string.share_success, 0);
                // Only a success closes the page, and only when setData supplied an activity.
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void shareFail() {
                CustomToast.showToast(getContext(), R.string.share_fail, 101);
            }
        });
        iShare.send(bundle);
    }

    protected void showItems() {
        // Clears the old cells first, so repeated calls rebuild the grid rather than append to it.
        removeAllViews();
        if (items == null) {
            return;
        }
        LinearLayout line = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % COLUMNS == 0) {
                line = new LinearLayout(getContext());
                line.setPadding(0, itemTopPadding, 0, 0);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits each line's width equally among its cells.
            line.addView(getItemView(items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Fills the last line up to COLUMNS. With 6 items, 6 % 4 = 2, so Spaces go into slots 2
        // and 3. With 8 items the start is 0 and the i > 0 check adds none. With no items, line
        // stays null and nothing is added.
        for (int i = items.size() % COLUMNS; line != null && i > 0 && i < COLUMNS; i++) {
            line.addView(new Space(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private View getItemView(final IShare item) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, 0, 0, itemPadding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.getIcon(iconResMap));
        int size = iconWidth > 0 ? iconWidth : LayoutParams.WRAP_CONTENT;
        cell.addView(icon, new LayoutParams(size, size));
        TextView name = new TextView(getContext());
        name.setText(item.getFuncName());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize > 0 ? fontSize : 12);
        // Night mode is read from the share bundle's is_night_mode flag, which is false when
        // absent.
        boolean night = bundle != null && bundle.getBoolean("is_night_mode");
        name.setTextColor(fontTextColor != 0 ? fontTextColor : getResources().getColor(night ? R.color.share_item_text_night : R.color.share_item_text));
        cell.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return cell;
    }

    public interface IShareCallBack {
        void next(IShare iShare);
    }
}
