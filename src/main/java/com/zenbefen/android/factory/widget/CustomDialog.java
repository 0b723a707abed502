/*
 * Wraps an Android Dialog built in one of two ways. It is either inflated from the custom_dialog
 * layout, with its title, checkbox and button row kept as fields, or built from a caller's view
 * and theme. In the second case those fields stay null, and the title, checkbox and button methods
 * do nothing. Both constructors drop the window title before setting the content. show keeps the
 * window as the theme lays it out, while showOfTypeTwoView first reshapes the window.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * A dialog with a title, an optional "no longer remind" box and a row of buttons (each closes the
 * dialog after its listener ran), or a dialog around a view of the caller's.
 */
public class CustomDialog {
    private final Dialog dialog;
    private TextView titleView;
    private CheckBox chk_no_longer_reminding;
    private LinearLayout buttonLayout;

    public CustomDialog(Context context) {
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; the platform throws if content
        // was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout params in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        titleView = view.findViewById(R.id.custom_dialog_title);
        chk_no_longer_reminding = view.findViewById(R.id.chk_no_longer_reminding);
        buttonLayout = view.findViewById(R.id.custom_dialog_buttons);
        dialog.setContentView(view);
    }

    public CustomDialog(Context context, View content, int themeResId) {
        dialog = new Dialog(context, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Cancelling with the back key and cancelling with a touch outside are switched on or off
     * together.
     */
    public void setDialogCancleable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the "no longer remind" box.
     */
    public void setCheckBox() {
        if (chk_no_longer_reminding != null) {
            chk_no_longer_reminding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The "no longer remind" box; null for a dialog around the caller's view.
     */
    public CheckBox getChk_no_longer_reminding() {
        return chk_no_longer_reminding;
    }

    public void addButton(String text, final View.OnClickListener listener) {
        if (buttonLayout == null) {
            return;
        }
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener runs first, so it can still read the checkbox before the dialog
                // closes; with a null listener the button only closes the dialog.
                dissmissDialog(dialog);
            }
        });
        // Width 0 with weight 1 splits the row evenly; with three buttons, each takes a third of
        // the width.
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        dialog.show();
    }

    /**
     * Shows the dialog as a full-height panel on the right of the screen (the player's full-screen
     * lists).
     */
    public void showOfTypeTwoView() {
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the content view's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.END | Gravity.TOP);
            // The window's params object is changed and then set back, because setAttributes is
            // what applies the new width and height.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * Static, so it can close any Dialog; a null dialog or one that is not showing is left alone,
     * and dismiss is never called on it.
     */
    public static void dissmissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
