package math.constants;

import kotlin.SinceKotlin;

/**
 * This class defines several mathematical constants.
 */
public final class MathExtras extends MathBase {
    /**
     * Has an empty body, so a call returns at once with no effect; noOpTwo below behaves the same.
     */
    @SuppressWarnings("WeakerAccess")
    @SinceKotlin(version = "1.2")
    public static void noOpOne() {
    }

    @SuppressWarnings("WeakerAccess")
    @SinceKotlin(version = "1.2")
    public static void noOpTwo() {
    }

    /**
     * The {@code double} value that is closer than any other to <i>e</i>, the base of the natural logarithms.
     */
    public static final double E = 2.718281828459045;

    /**
     * The {@code double} value that is closer than any other to <i>pi</i>, the ratio of the circumference of a circle to its diameter.
     */
    public static final double PI = 3.141592653589793;
}
