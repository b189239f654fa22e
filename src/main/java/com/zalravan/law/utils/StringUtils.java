/*
 * Validates input against precompiled patterns, masks phone numbers and e-mail addresses for
 * display, and formats amounts and counts with BigDecimal HALF_UP rounding. The w formatters build
 * on getDoubleRounding2 and getPrice1, so changing either also changes their output. Null input
 * gives false from the validators and is returned unchanged, or as 0.00, by the masking and price
 * helpers.
 */
package com.zalravan.law.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalravan.law.common.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具类：校验、脱敏、金额和数量的格式化
 */
public class StringUtils {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more; 12345678901 fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 6-12 位字母与数字组合
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,12}$");
    // 1-20 位字母或数字
    private static final Pattern USER_NAME = Pattern.compile("^[0-9A-Za-z]{1,20}$");
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isLetterDigit(String str) {
        return str != null && LETTER_DIGIT.matcher(str).matches();
    }

    public static boolean checkUserName(String name) {
        return name != null && USER_NAME.matcher(name).matches();
    }

    /**
     * 是否含有特殊字符
     */
    public static boolean matcheSpecialCharI(String str) {
        // Uses find(), so a single such character anywhere in the string is enough.
        return str != null && SPECIAL_CHAR.matcher(str).find();
    }

    /**
     * 手机号中间四位打码：13812345678 -> 138****5678
     */
    public static String exchangeStringPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Longer input keeps everything from index 7 on, so a 12-character string keeps its last
        // five characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 邮箱用户名只留首尾各一位：abcdef@qq.com -> a****f@qq.com
     */
    public static String exchangeStringEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        // at is -1 when there is no '@', 0 when it comes first and 1 for a one-character name; all
        // of these are returned unmasked.
        if (at <= 1) {
            return email;
        }
        return email.charAt(0) + "****" + email.charAt(at - 1) + email.substring(at);
    }

    /**
     * 金额保留两位小数：12.5 -> 12.50，不是数字时为 0.00
     */
    public static String getPrice(String price) {
        try {
            // HALF_UP rounds 2.345 to 2.35; toPlainString keeps large amounts out of exponent
            // form. Bad text and null both land in the catch below.
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String getPrice(double price) {
        // String.valueOf can give exponent form such as 1.0E7, which BigDecimal parses, yielding
        // 10000000.00.
        return getPrice(String.valueOf(price));
    }

    /**
     * 金额去掉多余的零：12.50 -> 12.5，12.00 -> 12
     */
    public static String getPrice1(double price) {
        // stripTrailingZeros turns 10.00 into 1E+1; toPlainString then prints 10.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 输入的报价规整为两位小数，空输入保持为空
     */
    public static String getDoublePrice(String price) {
        // Null and empty strings are returned as given rather than becoming 0.00.
        return TextUtils.isEmpty(price) ? price : getPrice(price);
    }

    /**
     * 保留一位小数（四舍五入）：4.86 -> 4.9
     */
    public static String getDoubleRounding(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数（四舍五入），keepZero 为 false 时去掉末尾的零：2.50 -> 2.5
     */
    public static String getDoubleRounding2(double value, boolean keepZero) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        return keepZero ? decimal.toPlainString() : decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 数量过万以 w 表示：12345 -> 1.23w
     */
    public static String num2w(int num) {
        // 10000 itself gives 1w, since the zeros of 1.00 are stripped.
        return num < 10000 ? String.valueOf(num) : getDoubleRounding2(num / 10000.0, false) + "w";
    }

    /**
     * 金额过万以 w 表示：123456.7 -> 12.35w
     */
    public static String double2w(double num) {
        // Below ten thousand the amount keeps up to two decimals without trailing zeros, e.g.
        // 9999.5 stays 9999.5.
        return num < 10000 ? getPrice1(num) : getDoubleRounding2(num / 10000.0, false) + "w";
    }

    /**
     * 内容超过 maxLines 行时折叠，并显示展开按钮；否则隐藏按钮
     */
    public static void showOrHideContent(TextView content, TextView btn, int maxLines, String btnText) {
        // Posted so the count is read after the next layout pass; before layout getLineCount()
        // returns 0 and the button would stay hidden.
        content.post(() -> {
            if (content.getLineCount() > maxLines) {
                content.setMaxLines(maxLines);
                btn.setText(btnText);
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 文书等网页的字号参数，跟随设置里的全局字号
     */
    public static String changeTextSize() {
        // The result starts with ?, so it belongs at the end of a URL that has no query yet.
        return "?fontSize=" + MyApplication.allTextSizeType;
    }

    /**
     * 在线服务网页的字号参数，跟随设置里的全局字号
     */
    public static String changeOnlineTextSize() {
        return "?fontSize=" + MyApplication.allTextSizeType;
    }
}
