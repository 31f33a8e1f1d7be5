/*
 * Returns the last four characters of a code; for example, "ABCDEF" gives "CDEF". A code shorter
 * than four characters makes substring throw.
 */
package com.ralvato.weipan.util.tools;

public class StringSuffixUtils {
	public static String TAG = "DataConverter";

	public static String lastFour(String metalCode) {

		int length = metalCode.length();
		return metalCode.substring(length - 4, length);
	}
}
