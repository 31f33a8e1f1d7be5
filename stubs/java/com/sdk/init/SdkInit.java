package com.sdk.init;

import android.content.Context;

/**
 * Stand-in for an opaque third-party SDK's init call: it keeps the application context and does
 * nothing else.
 */
public class SdkInit {

    static Context context;

    public static void init(Context context) {
        SdkInit.context = context.getApplicationContext();
    }
}
