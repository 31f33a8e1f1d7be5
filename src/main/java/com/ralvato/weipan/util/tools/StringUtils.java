/*
 * Rejects null, empty text, a single space, a single newline and the literal text null. Anything
 * else counts as valid, including two spaces.
 */
package com.ralvato.weipan.util.tools;

public final class StringUtils {

    public static boolean isValidText(String text) {
        return text != null && !"".equals(text) && !" ".equals(text)
                && !"null".equals(text) && !"\n".equals(text);
    }

}
