package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CharEncoderTest {

    private static String codewords(EncodeBuffer buffer) {
        StringBuilder sb = new StringBuilder();
        for (char c : buffer.getCodewords().toCharArray()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append((int) c);
        }
        return sb.toString();
    }

    // "ABC" packs to 1600*14 + 40*15 + 16 + 1 = 23017 = 89*256 + 233; "123" to 8248 = 32*256 + 56.
    // Four codewords fill a 5-codeword symbol leaving one free, so the unlatch 254 follows, and the
    // encoder hands back to ASCII (0).
    @Test
    public void encodesTextToX12Codewords() {
        EncodeBuffer buffer = new EncodeBuffer("ABC123");
        new CharEncoder().encode(buffer);
        assertEquals("89 233 32 56 254", codewords(buffer));
        assertEquals(0, buffer.getMode());
        assertEquals(6, buffer.position);
    }

    @Test
    public void mapsEverySupportedCharacter() {
        StringBuilder values = new StringBuilder();
        CharEncoder encoder = new CharEncoder();
        for (char c : "\r*> 09AZ".toCharArray()) {
            assertEquals(1, encoder.encodeChar(c, values));
        }
        char[] expected = {0, 1, 2, 3, 4, 13, 14, 39};
        assertEquals(new String(expected), values.toString());
    }

    @Test
    public void rejectsCharactersOutsideX12() {
        try {
            new CharEncoder().encodeChar('a', new StringBuilder());
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("0x0061"));
        }
    }

    @Test
    public void leavesX12WhenTheRestIsBetterEncodedOtherwise() {
        // After "ABC" the lowercase text is cheaper in another mode: the encoder stops after the
        // first group, writes the unlatch and signals the new mode without moving the position.
        EncodeBuffer buffer = new EncodeBuffer("ABCabcdef");
        new CharEncoder().encode(buffer);
        assertEquals("89 233 254", codewords(buffer));
        assertEquals(3, buffer.position);
        assertTrue(buffer.getMode() >= 0);
        assertNotEquals(3, buffer.getMode());
    }

    @Test
    public void unfinishedGroupIsGivenBackToTheNextEncoder() {
        // "DE" never fills a group: both chars are handed back (position 3) after the unlatch.
        EncodeBuffer buffer = new EncodeBuffer("ABCDE");
        new CharEncoder().encode(buffer);
        assertEquals(3, buffer.position);
        assertEquals("89 233 254", codewords(buffer));
        assertEquals(0, buffer.getMode());
    }

    @Test
    public void noUnlatchWhenOneCharFillsTheLastCodeword() {
        // 2 codewords in a 3-codeword symbol with one char left: that char goes into the free
        // codeword in ASCII, so no unlatch is written.
        EncodeBuffer buffer = new EncodeBuffer("ABCD");
        new CharEncoder().encode(buffer);
        assertEquals("89 233", codewords(buffer));
        assertEquals(3, buffer.position);
    }

    @Test
    public void lookaheadPrefersAsciiForDigits() {
        assertEquals(EncoderUtils.ASCII, EncoderUtils.lookahead("12345678", 0, EncoderUtils.X12));
        assertEquals(EncoderUtils.X12, EncoderUtils.lookahead("ABC", 3, EncoderUtils.X12));
    }
}
