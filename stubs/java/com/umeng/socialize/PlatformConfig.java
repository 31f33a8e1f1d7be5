package com.umeng.socialize;

/**
 * Stand-in for Umeng's social platform settings: keeps the Weixin app id and secret; shares nothing.
 */
public class PlatformConfig {

    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
