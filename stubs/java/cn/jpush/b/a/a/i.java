package cn.jpush.b.a.a;

/**
 * Stand-in for a JPush SDK internal type (obfuscated name "i"), the connection whose buffer
 * cn.jpush.android.d.w reads; the stand-in reads without one.
 */
public class i {
}
