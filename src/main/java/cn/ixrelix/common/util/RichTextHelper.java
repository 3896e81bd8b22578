package cn.ixrelix.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topic content is text with Markdown image links, {@code ![name](url)}.
 */
public class RichTextHelper {

    private static final Pattern IMAGE_PATTERN = Pattern.compile("!\\[[^\\]]*\\]\\(([^)\\s]+)\\)");

    private static RichTextHelper instance;

    public static synchronized RichTextHelper getInstance() {
        if (instance == null) {
            instance = new RichTextHelper();
        }
        return instance;
    }

    public boolean isImageText(String content) {
        return !TextUtils.isEmpty(content) && IMAGE_PATTERN.matcher(content).find();
    }

    /**
     * The image URLs of the content, in order, joined by commas; "" when there are none.
     */
    public String getImageUrls(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        Matcher m = IMAGE_PATTERN.matcher(content);
        while (m.find()) {
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(m.group(1));
        }
        return urls.toString();
    }
}
