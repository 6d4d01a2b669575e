/*
 * Pins down formatting and file helpers with fixed inputs. TimeUtils turns milliseconds into an
 * H:M:S countdown, and AssetUtils formats numbers, counts and byte sizes. AssetUtils also measures
 * and empties or deletes folders, and TextUtil normalises multiple-choice answers.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import helper.TextUtil;

@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countdownIsHoursMinutesSeconds() {
        // 3661000 ms is 3661 s, which is 1 h, 1 min and 1 s.
        assertEquals("01:01:01", TimeUtils.formatCountDown(3661000));
        // Leftover milliseconds are dropped: 59999 ms shows as 59 s.
        assertEquals("00:00:59", TimeUtils.formatCountDown(59999));
        // Hours do not wrap at 24, so 49 h prints as 49.
        assertEquals("49:05:10", TimeUtils.formatCountDown((49 * 3600 + 5 * 60 + 10) * 1000L));
        // A negative duration shows as all zeros.
        assertEquals("00:00:00", TimeUtils.formatCountDown(-5000));
    }

    @Test
    public void numbersCountsAndSizes() {
        // The pattern sets the maximum number of decimals, and trailing zeros are dropped, so 10.0
        // prints as "10".
        assertEquals("12.35", AssetUtils.formatNumber(12.345, "#.##"));
        assertEquals("10", AssetUtils.formatNumber(10.0, "#.##"));
        assertEquals("88.5", AssetUtils.formatNumber(88.46, "#.#"));
        // Null or empty counts print as "0", and other text passes through unchanged.
        assertEquals("0", AssetUtils.formatCount(null));
        assertEquals("0", AssetUtils.formatCount(""));
        assertEquals("7", AssetUtils.formatCount("7"));
        // Sizes use 1024 steps: 1536 is 1.5 × 1024, giving "1.5KB", and 2 × 1024² gives "2MB" with
        // no ".0".
        assertEquals("0B", AssetUtils.formatSize(0));
        assertEquals("512B", AssetUtils.formatSize(512));
        assertEquals("1.5KB", AssetUtils.formatSize(1536));
        assertEquals("2MB", AssetUtils.formatSize(2L * 1024 * 1024));
        assertEquals("", AssetUtils.nullToEmpty(null));
        assertEquals("12", AssetUtils.nullToEmpty(12));
    }

    @Test
    public void folderSizeAndDelete() throws IOException {
        File dir = tmp.newFolder("cache");
        File sub = new File(dir, "img");
        assertTrue(sub.mkdirs());
        write(new File(dir, "a.bin"), 100);
        write(new File(sub, "b.bin"), 250);
        // The size includes files in subfolders: 100 + 250 bytes.
        assertEquals(350, AssetUtils.getFolderSize(dir));
        // With false the folder itself stays but is emptied, including the img subfolder; with
        // true it is removed too.
        AssetUtils.deleteFolder(dir.getAbsolutePath(), false);
        assertTrue(dir.exists());
        assertEquals(0, AssetUtils.getFolderSize(dir));
        assertEquals(0, dir.list().length);
        AssetUtils.deleteFolder(dir.getAbsolutePath(), true);
        assertFalse(dir.exists());
    }

    // Multiple-choice answers: letters in order, once each, no separators.
    @Test
    public void multipleChoiceAnswerFormat() {
        // Letters are upper-cased, sorted and kept once, and commas are dropped, so "d,b,A,b"
        // becomes "ABD".
        assertEquals("AC", TextUtil.format("CA"));
        assertEquals("ABD", TextUtil.format("d,b,A,b"));
        assertEquals("", TextUtil.format(null));
    }

    /**
     * Writes a file of the given number of zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
