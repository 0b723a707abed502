/*
 * Shows the news-detail video player in an app-level floating window built with EasyFloat, and
 * takes it away again. show() works out a start position near the bottom-right corner and inflates
 * the float layout. It then moves the caller's player view out of its current parent into the
 * float's content area, and wires the close button and the mantle layer to the CalBack. hide() and
 * remove() both dismiss the app float; none of the code here moves the player view back, so that
 * is left to the caller.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//新闻详情-视频浮窗帮助类
public class NewsDetailFloatPlayerHelper {

    /**
     * Activity that every float is built with; it is fixed for the helper's lifetime.
     */
    private Activity mActivity;

    public NewsDetailFloatPlayerHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Same effect as remove(): the float is dismissed, not kept in a hidden state.
     */
    public void hide() {
        remove();
    }

    public void remove() {
        EasyFloat.dismissAppFloat();
    }

    //显示可以浮动的视频窗口
    public void show(final View videoPlayerParent, final CalBack calBack) {
        // Offsets are taken from the right and bottom screen edges. With Variable.WIDTH 1080 and
        // dp2px(184) = 552 at 3x density, x is 528. y also subtracts Variable.BARHEIGHT so that
        // bar's height is kept clear.
        int x = Variable.WIDTH - SizeUtils.dp2px(184);
        int y = Variable.HEIGHT - Variable.BARHEIGHT - SizeUtils.dp2px(224);

        EasyFloat.with(mActivity)
                .setLayout(R.layout.newsdetail_floating_layout, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        LogUtil.e("EasyFloat" + " invoke");
                        RelativeLayout contentLayout = view.findViewById(R.id.floating_content);
                        RelativeLayout mantleLayout = view.findViewById(R.id.floating_mantle);
                        View close = view.findViewById(R.id.close);

                        // Sets the content area to 160x120 dp, a 4:3 box, whatever size the layout
                        // file declares.
                        contentLayout.getLayoutParams().height = SizeUtils.dp2px(120);
                        contentLayout.getLayoutParams().width = SizeUtils.dp2px(160);

                        // A View can have only one parent, and addView on a view that is still
                        // attached throws IllegalStateException, so the player is detached first.
                        if (videoPlayerParent.getParent() != null) {
                            ((ViewGroup) videoPlayerParent.getParent()).removeView(videoPlayerParent);
                        }
                        contentLayout.addView(videoPlayerParent);


                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.e("EasyFloat" + " close");
                                // A GONE view gets no clicks, so hiding the button at once stops a
                                // second tap from calling close() again.
                                close.setVisibility(View.GONE);
                                calBack.close();
                            }
                        });

                        // Taps on the mantle layer only call restore(). The float is not dismissed
                        // here, so the callback has to call remove() or hide() if it wants the
                        // window gone.
                        mantleLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                calBack.restore();
                            }
                        });
                    }
                })
                .setShowPattern(ShowPattern.FOREGROUND)//浮窗显示模式，仅当前app内显示
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)//吸附模式(吸附距离或左或右)
                .setLocation(x, y)//设置初始位置
                .registerCallbacks(new OnFloatCallbacks() {//浮窗的各种回调
                    // These callbacks only log the float's lifecycle. Touch, drag and drag-end are
                    // empty, so dragging and side snapping are left entirely to EasyFloat.
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {
                        LogUtil.e("EasyFloat" + " createdResult" + " " + isCreated + "  " + msg);
                    }

                    @Override
                    public void show(@NotNull View view) {
                        LogUtil.e("EasyFloat" + " show");
                    }

                    @Override
                    public void hide(@NotNull View view) {
                        LogUtil.e("EasyFloat" + " hide");
                    }

                    @Override
                    public void dismiss() {
                        LogUtil.e("EasyFloat" + " dismiss");
                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                    }
                }).show();

    }

    //回调
    public interface CalBack {
        void close();

        void restore();
    }

}
