/*
 * Colors each non-overlapping occurrence of a keyword in a text with a foreground-color span.
 */
package cn.ixrelix.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果关键词高亮
 */
public class TextHighlightUtil {

    public static CharSequence highlight(String keyword, String text, int color) {
        if (text == null) {
            // Null text becomes empty, and a null or empty keyword returns the text without spans.
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the previous match, so matches never overlap:
            // "aa" in "aaa" colors only 0-2, while "ab" in "abcab" colors 0-2 and 3-5. Matching is
            // case-sensitive.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
