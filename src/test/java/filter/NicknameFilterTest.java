/*
 * Feeds typed text to NicknameFilter in the same call shape an InputFilter receives. It checks
 * what the filter keeps and whether it shows a toast.
 */
package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NicknameFilterTest {

    private CharSequence filter(NicknameFilter filter, String typed) {
        // Offers the whole typed string for insertion at the start of an empty field; a null
        // return means the text is accepted unchanged.
        return filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(""), 0, 0);
    }

    @Test
    public void keepsChineseLettersAndDigits() {
        NicknameFilter filter = new NicknameFilter(RuntimeEnvironment.getApplication());
        // Null: Chinese characters, letters, digits, the underscore and the hyphen are all kept as
        // typed.
        assertNull(filter(filter, "张三abc_12-x"));
        // Accepted text shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dropsEmojiAndSymbolsWithAToast() {
        NicknameFilter filter = new NicknameFilter(RuntimeEnvironment.getApplication());
        // Traced: 李 is kept, the surrogate pair is dropped, 四 is kept, the space is dropped, a is
        // kept, ! is dropped, b is kept and @ is dropped, giving 李四ab.
        assertEquals("李四ab", filter(filter, "李\uD83D\uDE00四 a!b@").toString());
        // Dropping characters shows this toast.
        assertEquals("昵称只能包含中文、字母和数字", ShadowToast.getTextOfLatestToast());
    }
}
