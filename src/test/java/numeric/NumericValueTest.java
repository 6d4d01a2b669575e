/*
 * Checks that NumericValue parses text to a number while keeping the text as given, builds decimal
 * text from a number, and leaves 0 and null for unparsable text.
 */
package numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericValueTest {

    @Test
    public void parsesAndKeepsTheCallersText() {
        // The plus sign and leading zero are accepted: "+07" gives 7, and the text stays "+07".
        NumericValue value = new NumericValue("+07");
        assertEquals(7, value.getNumber());
        assertEquals("+07", value.getText());
        assertEquals("42", new NumericValue(42).getText());
    }

    @Test
    public void unparsableTextLeavesZeroAndNoText() {
        // "sub-1" does not parse, so the number stays 0 and no text is kept.
        NumericValue value = new NumericValue("sub-1");
        assertEquals(0, value.getNumber());
        assertNull(value.getText());
    }
}
