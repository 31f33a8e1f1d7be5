/*
 * An input filter that rejects any inserted text containing a character in the listed
 * surrogate-pair or symbol ranges. When that happens it shows a toast and drops the insertion.
 */
package com.ralvato.weipan.util.tools;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.app.commonlibrary.views.toast.ToastUtils;

final class EmojiInputFilter implements InputFilter {

    Pattern emojiPattern =
            Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher emojiMatcher = emojiPattern.matcher(source);
        if (emojiMatcher.find()) {
            ToastUtils.show("暂不支持表情输入!");
            // Returning an empty string drops the whole inserted range, including characters
            // outside those ranges. Returning null, as InputFilter specifies, keeps the input
            // unchanged.
            return "";
        }
        return null;
    }
}
