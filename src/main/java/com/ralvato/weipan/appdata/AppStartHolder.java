/*
 * Static holder for the app-start configuration, null until AppStartCallback stores a response.
 */
package com.ralvato.weipan.appdata;

import com.ralvato.weipan.entity.AppStart;

/**
 * 用于保存APP初始化配置的静态类
 */

public class AppStartHolder {
    public static AppStart appStart = null;
}
