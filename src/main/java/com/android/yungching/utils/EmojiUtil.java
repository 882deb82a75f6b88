package com.android.yungching.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    // Emoji travel through the IM server as code points in hex, e.g. "[e]1f604[/e]" (several joined by '-')
    private static final Pattern EMOJI = Pattern.compile("\\[e\\]([0-9a-fA-F]{2,6}(?:-[0-9a-fA-F]{2,6})*)\\[/e\\]");

    public static CharSequence stringConvertToEmoji(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = EMOJI.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            StringBuilder emoji = new StringBuilder();
            for (String cp : m.group(1).split("-")) {
                emoji.appendCodePoint(Integer.parseInt(cp, 16));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(emoji.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
