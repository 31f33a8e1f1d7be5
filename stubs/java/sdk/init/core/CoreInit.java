package sdk.init.core;

import android.content.Context;

/**
 * Stand-in for an opaque third-party SDK's core init call: it keeps the application context and
 * does nothing else.
 */
public class CoreInit {

    static Context context;

    public static void init(Context context) {
        CoreInit.context = context.getApplicationContext();
    }
}
