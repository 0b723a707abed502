/*
 * Callbacks through which SpecialPresenter1 delivers a special's detail, its first or further
 * content pages (flattened items plus column list) and the failures of either request.
 */
package com.zenbefen.android.factory.vp;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.ArrayList;
import java.util.List;

public interface ISpecialView1 {
    void specialDetailSuccess(SpecialSlideBean specialSlideBean);

    void specialDetailError();

    void specialContentSuccess(ArrayList<SpecialContent> list, List<SpecialFloatColumnBean> columns);

    void specialMoreContentSuceess(ArrayList<SpecialContent> list, List<SpecialFloatColumnBean> columns);

    void specialContentError();
}
