/*
 * Turns bracketed emoji codes in text into spans that draw the mapped emoji character, using a
 * code table that init fills once. The table is guarded by the instance lock because init and
 * parse may run on different threads. parse returns usable text even before init, and in that case
 * leaves every code unmatched.
 */
package cn.ixrelix.chat.widget.hybemoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：文字中的表情代码（如 [微笑]）显示为对应的表情。
 * 代码被同长度的 span 覆盖而不是替换，所以解析前后文字下标不变，调用方可以按下标继续加 span。
 */
public class EmojiParser {

    /**
     * Matches a bracket, one to four non-bracket characters, then a bracket; in [[ab] the match is
     * [ab], starting at the second bracket.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    private static EmojiParser instance;

    /** 表情代码 → 表情字符，按显示顺序 */
    private final Map<String, String> emojis = new LinkedHashMap<>();

    private EmojiParser() {
    }

    public static synchronized EmojiParser getInstance() {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    /**
     * 载入表情表；由 Application 在后台线程调用，重复调用无副作用
     */
    public synchronized void init(Context context) {
        if (!emojis.isEmpty()) return;
        String[][] table = {
                {"[微笑]", "\uD83D\uDE0A"}, {"[大笑]", "\uD83D\uDE04"}, {"[害羞]", "\uD83D\uDE33"},
                {"[流泪]", "\uD83D\uDE22"}, {"[生气]", "\uD83D\uDE20"}, {"[惊讶]", "\uD83D\uDE2E"},
                {"[拥抱]", "\uD83E\uDD17"}, {"[加油]", "\uD83D\uDCAA"}, {"[点赞]", "\uD83D\uDC4D"},
                {"[爱心]", "\u2764"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[宝宝]", "\uD83D\uDC76"},
        };
        for (String[] row : table) {
            emojis.put(row[0], row[1]);
        }
    }

    /**
     * @return 表情代码 → 表情字符
     */
    public synchronized Map<String, String> getEmojis() {
        return new LinkedHashMap<>(emojis);
    }

    public SpannableString parse(Context context, String text) {
        // Null text becomes an empty string; codes with no table entry are left as plain text.
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) return result;
        Matcher m = CODE_PATTERN.matcher(text);
        while (m.find()) {
            String emoji;
            // Only the lookup is locked, so scanning a long text does not hold the lock
            // throughout.
            synchronized (this) {
                emoji = emojis.get(m.group());
            }
            if (emoji != null) {
                result.setSpan(new EmojiSpan(emoji), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** 用表情字符代替被覆盖的代码文字绘制 */
    private static class EmojiSpan extends ReplacementSpan {

        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Copies the paint's metrics into fm so the line keeps its normal height.
            if (fm != null) paint.getFontMetricsInt(fm);
            // Uses the width of the emoji rather than of the covered code, rounded up; for
            // example, 31.2 px becomes 32.
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
