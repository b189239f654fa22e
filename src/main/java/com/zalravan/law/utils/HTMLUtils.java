/*
 * Reduces HTML to plain text: script and style blocks go with their contents before the generic
 * tag pattern runs, so their code does not survive as text, e.g.
 * "<p>a&nbsp;b</p><script>x</script>" becomes "a b".
 */
package com.zalravan.law.utils;

import java.util.regex.Pattern;

/**
 * HTML 处理
 */
public class HTMLUtils {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * 去掉脚本、样式和所有标签，只留文字
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.replace("&nbsp;", " ").trim();
    }
}
