/*
 * Keeps toast layouts in static fields set by init and initImageToast, then builds a fresh custom
 * Toast from the chosen layout and text id on each show call. Both init methods write the same
 * context field, so the context from the later call is the one used.
 */
package com.app.commonlibrary.views.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commonlibrary.R;

/**
 * 全局提示：init 给出文字提示的布局，initImageToast 给出带图标提示（成功、失败）的布局，
 * 两者都以 textViewId 指出放文字的 TextView。
 */
public class ToastUtils {

    static Context context;
    static int layoutId;
    static int textViewId;
    static int imageLayoutId;
    static int imageTextViewId;

    public static void init(Context context, int layoutId, int textViewId) {
        // The application context is stored so that a static field does not hold on to an
        // Activity.
        ToastUtils.context = context.getApplicationContext();
        ToastUtils.layoutId = layoutId;
        ToastUtils.textViewId = textViewId;
    }

    public static void initImageToast(Context context, int layoutId, int textViewId) {
        ToastUtils.context = context.getApplicationContext();
        ToastUtils.imageLayoutId = layoutId;
        ToastUtils.imageTextViewId = textViewId;
    }

    public static void show(String text) {
        showToast(layoutId, textViewId, text, 0);
    }

    public static void showSuccess(String text) {
        showToast(imageLayoutId, imageTextViewId, text, R.drawable.toast_success);
    }

    public static void showError(String text) {
        showToast(imageLayoutId, imageTextViewId, text, R.drawable.toast_error);
    }

    static void showToast(int layout, int textId, String text, int icon) {
        // Before either init call the context is null, and every show call silently does nothing.
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView textView = (TextView) view.findViewById(textId);
        textView.setText(text);
        // The icon goes in the top slot, above the text; show passes 0, which leaves no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
