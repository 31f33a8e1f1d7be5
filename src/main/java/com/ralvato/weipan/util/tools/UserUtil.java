/*
 * Static helpers for the device identity sent with requests, for login state read from
 * SharedPrefs, and for setting up EditText fields. The user agent is built from the package
 * version, the OS release, the model and DeviceIdUtils, and it is stored again on every call.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 用户与设备相关的工具。
 */
public class UserUtil {

    /**
     * 每个请求都带的 User-Agent：应用版本、系统版本、机型和设备号，服务端凭它认出设备。
     * 同时存入 "ua"，检查更新时发送。
     */
    public static String getUserAgent(Context context) {
        // If the package lookup fails, versionName stays empty and the agent starts with "weipan/
        // (Android", so requests still carry the OS, model and device id.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String ua = "weipan/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") device/" + DeviceIdUtils.getDeviceId(context);
        // Each call overwrites "ua", so the stored value always matches the most recent agent
        // built.
        SharedPrefs.setString(context, "ua", ua);
        return ua;
    }

    /**
     * 交易账户已登录：存有 user_token（交易登录后写入，过期时清除）。
     */
    public static boolean isTradeLoggedIn(Context context) {
        // A missing key and an empty stored token both read back as "", so both count as logged
        // out.
        return !TextUtils.isEmpty(SharedPrefs.getString(context, "user_token", ""));
    }

    /**
     * 存储的 user_id，未登录时为 ""。
     */
    public static String getUserId(Context context) {
        return SharedPrefs.getString(context, "user_id", "");
    }

    /**
     * 让输入框获得焦点并弹出软键盘（等输入框挂到窗口上后再弹）。
     */
    public static void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Posting defers the keyboard until the view's message queue runs; focus is taken at once,
        // but the keyboard request waits until the view is attached.
        editText.post(new ShowKeyboardRunnable(editText));
    }

    /**
     * 在输入框原有的过滤器之后加上表情过滤。
     */
    public static void configureEditText(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // copyOf grows the array by one empty slot at the end; for example, with 2 existing
        // filters the new array has length 3 and the emoji filter goes at index 2, after the
        // original filters.
        InputFilter[] withEmoji = Arrays.copyOf(filters, filters.length + 1);
        withEmoji[filters.length] = new EmojiInputFilter();
        editText.setFilters(withEmoji);
    }
}
