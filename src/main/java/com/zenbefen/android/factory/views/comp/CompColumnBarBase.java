/*
 * Declares the configuration surface of a column bar as abstract methods, most of which return the
 * bar itself so a host can chain setters such as setTagsList, setIColumnBarItem and setViewPager
 * before calling showColunmBar. The paging methods updatePosition, move and
 * onPageScrollStateChanged let a host drive the bar from a pager it owns. No behaviour is
 * implemented here; subclasses supply all of it.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabPagerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The column (tab) bar component as its hosts see it. A host gives the tabs (or asks for the
 * navigation data), an item factory and optionally a cursor and a pager, then shows the bar.
 */
public abstract class CompColumnBarBase extends RelativeLayout {

    /**
     * Makes the view of one tab.
     */
    public interface IColumnBarItem {
        /**
         * Called with a tab's position and its data; the returned view is used as that tab.
         */
        View getItemView(int position, TabData bean);
    }

    /**
     * Makes the cursor drawn under the selected tab.
     */
    public interface IColumnBarCursor {
        View getCursorView();
    }

    /**
     * Answer to initNavigatorData, on the main thread.
     */
    public interface IColumnNavigatorListener {
        /**
         * Receives both the parsed NavBean and the raw json it came from.
         */
        void success(NavBean navBean, String json);

        void error();
    }

    public CompColumnBarBase(Context context) {
        super(context);
    }

    public abstract CompColumnBarBase setTagsList(ArrayList<TabData> tagsList);

    public abstract CompColumnBarBase setModule_data(Map<String, String> module_data);

    /**
     * The return value is the bar for chaining; the navigation data itself arrives later through
     * the listener.
     */
    public abstract CompColumnBarBase initNavigatorData(Context context, String url_suffix, IColumnNavigatorListener listener);

    public abstract CompColumnBarBase initNavigatorData(Context context, String url_suffix, String sortBy, IColumnNavigatorListener listener);

    public abstract CompColumnBarBase isMainTab(boolean isMainTab);

    public abstract CompColumnBarBase showDriver(boolean isShowDriver);

    public abstract CompColumnBarBase setParentLayout(RelativeLayout tabLayout, int totalHeight);

    public abstract CompColumnBarBase setColumnItemZoom(boolean isColumnItemZoom);

    public abstract CompColumnBarBase setExtraWidthPixels(int extraWidthPixels);

    public abstract boolean isOutLinkTag();

    public abstract CompColumnBarBase setMaxCount(int maxCount);

    public abstract CompColumnBarBase setColumnAverage(boolean columnAverage);

    /**
     * Declared void, so it ends a chain of setters.
     */
    public abstract void showColunmBar();

    public abstract CompColumnBarBase setCurrentSelect(boolean isCurrentSelect);

    public abstract CompColumnBarBase updatePosition(int position, boolean smoothScroll);

    /**
     * Its parameters mirror ViewPager's onPageScrolled position and offset, so a host can forward
     * a pager's scroll to the bar.
     */
    public abstract CompColumnBarBase move(int position, float positionOffset);

    public abstract void onPageScrollStateChanged(int state);

    public abstract CompColumnBarBase setCurrentIndex(int position);

    public abstract CompColumnBarBase setApngCurrentIndex(int position);

    public abstract CompColumnBarBase setTagPagerView(TabPagerView tagPagerView);

    public abstract CompColumnBarBase setViewPager(ViewPager viewPager);

    public abstract CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener);

    public abstract CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor);

    public abstract CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem);

    public abstract int getPosition();

    public abstract ArrayList<TabData> getTagsList();

    public abstract int getTagSize();

    public abstract CompColumnBarBase setActionBar(HogeActionBar actionBar);

    public abstract CompColumnBarBase setColumnBarItemBg(int columnTextColorBg);

    public abstract CompColumnBarBase hideFadeView(boolean isHide);
}
