/*
 * Converts between strings and length-prefixed byte fields, and copies bytes out of ByteBuffers.
 * Every string is encoded and decoded with the charset named by field a. a(String) writes a
 * two-byte big-endian length followed by the body, and c(ByteBuffer) reads that same layout back.
 */
package cn.jpush.b.a.c;

import cn.jpush.android.d.b;
import cn.jpush.android.d.w;
import cn.jpush.b.a.a.i;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class a {
	
	/**
	 * Charset name used by every string encode and decode below; it is set once in the static
	 * block.
	 */
	private static final String a;

	static {
		// decode the XOR-masked constant
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 86;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
			index++;
		} while (length > index);
		a = new String(chars).intern();
	}
	
	public static String a(ByteBuffer data, i account) {
		String s = null;
		short size = w.b(data, account);
		// A negative size from w.b leads to b.d() and a null result; otherwise exactly size bytes
		// are read through w.a.
		if (size < 0) {
			b.d();
		} else {
			byte[] buf = new byte[size];
			w.a(data, buf, account);
			try {
				s = new String(buf, a);
			} catch (UnsupportedEncodingException e) {
				// have no mind.
			}
		}
		return s;
	}
	
	/**
	 * Writes i big-endian into four bytes starting at index, so 0x01020304 becomes 01 02 03 04;
	 * buffer needs at least index + 4 bytes or arraycopy throws.
	 */
	public static void a(byte[] buffer, int i, int index) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (i >>> 24);
		bytes[1] = (byte) (i >>> 16);
		bytes[2] = (byte) (i >>> 8);
		bytes[3] = (byte) i;
		System.arraycopy(bytes, 0, buffer, index, 4);
	}
	
	public static void a(byte[] buffer, String p, int index) {
		byte[] passwdBytes = p.getBytes();
		System.arraycopy(passwdBytes, 0, buffer, index, passwdBytes.length);
	}
	
	
	// a short represents size following, and followed by a string body.
	public static byte[] a(String str) {
		byte[] plain;
		if (str != null && !"".equals(str)) {
			try {
				plain = str.getBytes(a);
			} catch (UnsupportedEncodingException e) {
				plain = null;
			}
		} else {
			plain = new byte[2];
			plain[0] = 0;
			plain[1] = 0;
			return plain;
		}
		
		// If the string encodes to 3 bytes, the result is 00 03 followed by those 3 bytes, 5 bytes
		// in all.
		short size = (short) plain.length;
		byte[] bytes2 = new byte[size + 2];
		byte[] bytes1 = new byte[2];
		bytes1[0] = (byte) (size >>> 8);
		bytes1[1] = (byte) size;
		System.arraycopy(bytes1, 0, bytes2, 0, 2);
		System.arraycopy(plain, 0, bytes2, 2, size);
			
		return bytes2;
	}
	
	/**
	 * Copies everything from position to limit and leaves the position at the limit; an empty
	 * buffer gives a zero-length array.
	 */
	public static byte[] a(ByteBuffer buffer) {
		byte[] bytes = null;
		try {
			bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
		} catch (NegativeArraySizeException e) {
			b.d();
		} catch (Exception e) {
			bytes = null;
		}
		return bytes;
	}
	
	public static byte[] b(ByteBuffer buffer) {
		byte[] bytes = null;
		try {
			bytes = new byte[buffer.remaining()];
			buffer.asReadOnlyBuffer().flip();
			buffer.get(bytes);
		} catch (NegativeArraySizeException e) {
			b.d();
		} catch (Exception e) {
			bytes = null;
		}
		return bytes;
	}
	
	public static String c(ByteBuffer data) {
		
		try {
			// The length is read in the buffer's byte order. Too few bytes, a negative length or a
			// charset failure all end in null, and the position may already have moved.
			short len = data.getShort();
			byte[] bytes = new byte[len];
			data.get(bytes);
			return new String(bytes, a);
		} catch (UnsupportedEncodingException e) {
			
		} catch (Exception e) {
			// have no mind.
		}
		
		return null;
	}
	
}
