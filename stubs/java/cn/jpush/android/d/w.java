package cn.jpush.android.d;

import java.nio.ByteBuffer;

import cn.jpush.b.a.a.i;

/**
 * Stand-in for a JPush SDK internal (obfuscated name "w") that reads length-prefixed fields from a
 * buffer, as cn.jpush.b.a.c.a calls it.
 */
public class w {

    public static short b(ByteBuffer buffer, i account) {
        return buffer.remaining() < 2 ? -1 : buffer.getShort();
    }

    public static void a(ByteBuffer buffer, byte[] target, i account) {
        buffer.get(target);
    }
}
