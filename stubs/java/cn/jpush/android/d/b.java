package cn.jpush.android.d;

/**
 * Stand-in for a JPush SDK internal (obfuscated name "b") that cn.jpush.b.a.c.a calls when a
 * buffer holds no valid data: it counts the bad reads.
 */
public class b {

    static int badReads;

    public static void d() {
        badReads++;
    }
}
