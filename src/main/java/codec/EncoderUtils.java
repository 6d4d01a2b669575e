/*
 * Picks the encoding mode for the next stretch of text by keeping a running codeword estimate per
 * mode over the characters ahead, and rejects characters that cannot be encoded. The mode numbers
 * below also index the counts, ints and mins arrays.
 */
package codec;

import java.util.Arrays;

/**
 * 编码方式的选择（前瞻测试）与非法字符的处理
 */
public final class EncoderUtils {

    static final int ASCII = 0;
    static final int C40 = 1;
    static final int TEXT = 2;
    static final int X12 = 3;
    static final int EDIFACT = 4;
    static final int BASE256 = 5;

    private EncoderUtils() {
    }

    /**
     * 从 startPos 起估算各编码方式所需的码字数，返回最省的编码方式；输入已结束时返回 currentMode
     */
    public static int lookahead(CharSequence msg, int startPos, int currentMode) {
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        if (currentMode == ASCII) {
            // From ASCII, each other mode starts one codeword behind, and BASE256 starts 1.25
            // behind.
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            // From another mode, going back to ASCII costs 1, the others cost 2 (2.25 for
            // BASE256), and staying in the current mode costs nothing.
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }

        int processed = 0;
        while (true) {
            // The input ran out before any early decision. The cheapest rounded total wins, and
            // ASCII wins any tie it is part of.
            if (startPos + processed == msg.length()) {
                int[] ints = new int[6];
                int[] mins = new int[6];
                int min = findMinimums(counts, ints, mins);
                int minCount = sum(mins);
                if (ints[ASCII] == min) {
                    return ASCII;
                }
                // A sole winner other than ASCII is taken in the order BASE256, EDIFACT, TEXT,
                // X12; every other case, ties included, falls to C40.
                if (minCount == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }

            char c = msg.charAt(startPos + processed);
            processed++;

            // ASCII：两个数字占一个码字，扩展字符需要转义
            if (isDigit(c)) {
                counts[ASCII] += 0.5f;
            } else if (isExtended(c)) {
                // Rounding up first closes a half-used digit pair: for "1A" the count goes to 0.5,
                // then ceil gives 1, plus 1 makes 2.
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 2;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 1;
            }

            // C40
            if (c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z')) {
                // Cheap characters cost 2/3 of a codeword because three values pack into two
                // codewords. Others cost double, and extended ones four times as much.
                counts[C40] += 2.0f / 3.0f;
            } else if (isExtended(c)) {
                counts[C40] += 8.0f / 3.0f;
            } else {
                counts[C40] += 4.0f / 3.0f;
            }

            // TEXT
            if (c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z')) {
                // Same weights as C40, but lower-case letters form the cheap set.
                counts[TEXT] += 2.0f / 3.0f;
            } else if (isExtended(c)) {
                counts[TEXT] += 8.0f / 3.0f;
            } else {
                counts[TEXT] += 4.0f / 3.0f;
            }

            // X12
            if (isX12(c)) {
                // Only the X12 set is cheap at 2/3; anything else costs 10/3, or 13/3 if extended.
                counts[X12] += 2.0f / 3.0f;
            } else if (isExtended(c)) {
                counts[X12] += 13.0f / 3.0f;
            } else {
                counts[X12] += 10.0f / 3.0f;
            }

            // EDIFACT
            if (c >= ' ' && c <= '^') {
                counts[EDIFACT] += 3.0f / 4.0f;
            } else if (isExtended(c)) {
                counts[EDIFACT] += 17.0f / 4.0f;
            } else {
                counts[EDIFACT] += 13.0f / 4.0f;
            }

            // BASE256
            counts[BASE256]++;

            // Early decisions start once at least four characters are counted, and they compare
            // rounded totals.
            if (processed >= 4) {
                int[] ints = new int[6];
                int[] mins = new int[6];
                findMinimums(counts, ints, mins);
                int minCount = sum(mins);

                if (ints[ASCII] < ints[BASE256] && ints[ASCII] < ints[C40] && ints[ASCII] < ints[TEXT]
                        && ints[ASCII] < ints[X12] && ints[ASCII] < ints[EDIFACT]) {
                    return ASCII;
                }
                // BASE256 wins when it beats ASCII, or when none of C40, TEXT, X12 and EDIFACT
                // reaches the minimum, which leaves BASE256 holding it.
                if (ints[BASE256] < ints[ASCII] || mins[C40] + mins[TEXT] + mins[X12] + mins[EDIFACT] == 0) {
                    return BASE256;
                }
                // A single minimum in EDIFACT, TEXT or X12 is taken at once.
                if (minCount == 1) {
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                // C40 must beat ASCII, BASE256, EDIFACT and TEXT by more than one codeword to be
                // chosen early.
                if (ints[C40] + 1 < ints[ASCII] && ints[C40] + 1 < ints[BASE256]
                        && ints[C40] + 1 < ints[EDIFACT] && ints[C40] + 1 < ints[TEXT]) {
                    if (ints[C40] < ints[X12]) {
                        return C40;
                    }
                    // Example: if C40 and X12 both round to 4, a later '*' that comes before any
                    // non-X12 character selects X12.
                    if (ints[C40] == ints[X12]) {
                        // 平局时看后面：先遇到 X12 的分隔符（回车、'*'、'>'）就选 X12
                        for (int p = startPos + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (tc == '\r' || tc == '*' || tc == '>') {
                                return X12;
                            }
                            if (!isX12(tc)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    /**
     * 非法字符：抛出 IllegalArgumentException
     */
    public static void unsupported(char c) {
        String hex = Integer.toHexString(c);
        // Left-pads to four hex digits, so 0xe9 becomes "00e9".
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }

    /**
     * Rounds each count up into ints and marks in mins each mode equal to the smallest value,
     * which it returns. For example, ints {3,2,2,4,5,6} gives min 2, with C40 and TEXT marked.
     */
    private static int findMinimums(float[] counts, int[] ints, int[] mins) {
        int min = Integer.MAX_VALUE;
        Arrays.fill(mins, 0);
        for (int i = 0; i < 6; i++) {
            ints[i] = (int) Math.ceil(counts[i]);
            if (ints[i] < min) {
                min = ints[i];
                Arrays.fill(mins, 0);
            }
            if (ints[i] == min) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int sum(int[] mins) {
        int total = 0;
        for (int m : mins) {
            total += m;
        }
        return total;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isExtended(char c) {
        return c >= 128 && c <= 255;
    }

    private static boolean isX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }
}
