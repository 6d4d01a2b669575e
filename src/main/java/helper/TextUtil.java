package helper;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 多选答案格式化: the chosen option letters in letter order, upper case, each once, no separators
 * ("c,A" and "AC" both give "AC").
 */
public class TextUtil {

    public static String format(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return "";
        }
        StringBuilder letters = new StringBuilder();
        for (char c : answer.toUpperCase().toCharArray()) {
            if (Character.isLetter(c) && letters.indexOf(String.valueOf(c)) < 0) {
                letters.append(c);
            }
        }
        char[] chars = letters.toString().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
