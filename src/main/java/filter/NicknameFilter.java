/*
 * An input filter for nicknames that scans each inserted span code point by code point and keeps
 * only the allowed ones. If nothing was dropped it returns null, so the edit goes through
 * unchanged. Otherwise the kept text replaces the insertion and a toast is shown.
 */
package filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 昵称输入过滤: keeps Chinese characters, letters, digits, '_' and '-'; emoji and other symbols are
 * dropped with a toast.
 */
public class NicknameFilter implements InputFilter {

    private final Context context;

    public NicknameFilter(Context context) {
        this.context = context;
    }

    public static boolean isAllowed(int codePoint) {
        // Letters and digits pass only if they are in the BMP, which shuts out emoji and other
        // supplementary characters. '_' and '-' pass through the || branches. For example, typing
        // "a😀-" leaves "a-".
        return Character.isLetterOrDigit(codePoint) && Character.isBmpCodePoint(codePoint)
                || codePoint == '_' || codePoint == '-';
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            if (isAllowed(codePoint)) {
                kept.appendCodePoint(codePoint);
            } else {
                dropped = true;
            }
            // Advancing by charCount reads a surrogate pair as one code point, so a pair is never
            // split into two chars.
            i += Character.charCount(codePoint);
        }
        if (!dropped) {
            return null;
        }
        // With a null context the text is still filtered, but no toast is shown.
        if (context != null) {
            Toast.makeText(context, "昵称只能包含中文、字母和数字", Toast.LENGTH_SHORT).show();
        }
        return kept.toString();
    }
}
