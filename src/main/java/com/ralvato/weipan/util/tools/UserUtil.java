package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 用户与设备相关的工具。
 */
public class UserUtil {

    /**
     * 每个请求都带的 User-Agent：应用版本、系统版本、机型和设备号，服务端凭它认出设备。
     * 同时存入 "ua"，检查更新时发送。
     */
    public static String getUserAgent(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String ua = "weipan/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") device/" + DeviceIdUtils.getDeviceId2(context);
        SharedPrefs.setString(context, "ua", ua);
        return ua;
    }
}
