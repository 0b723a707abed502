package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The share sheet's row of function items (collect, font size, night mode, report, ...): a tap hands
 * the page's bundle (with sign and news_change_nightmode) to the item, which does its work.
 */
public class CompShareFuncView extends CompShareView {
    private IShareFuncCallBack funcListener;

    public CompShareFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(HashMap<String, Integer> iconResMap, Bundle data, ArrayList<IShare> funcPlats) {
        this.iconResMap = iconResMap;
        this.bundle = data;
        this.items = funcPlats;
        showItems();
    }

    public void setIconSize(int iconWidth, int fontSize, int itemPadding) {
        setIconSize(0, iconWidth, fontSize, 0, itemPadding, itemPadding);
    }

    public void setFuncListener(IShareFuncCallBack funcListener) {
        this.funcListener = funcListener;
    }

    @Override
    protected void onItemClick(IShare iShare) {
        if (funcListener != null) {
            funcListener.onFuncClick(iShare);
        }
        iShare.send(bundle);
    }

    public interface IShareFuncCallBack {
        void onFuncClick(IShare iShare);
    }
}
