/*
 * Computes ln 2 once at class load, along with the spacing of doubles at 1.0, its square and
 * fourth roots, and their reciprocals.
 */
package math.constants;

import kotlin.jvm.JvmField;

/**
 * A group of mathematical constants.
 */
@SuppressWarnings("WeakerAccess")
public final class MathConstants {

    public static final MathConstants INSTANCE = new MathConstants();

    /**
     * ln(2)
     */
    @JvmField
    public static final double LN2 = Math.log(2.0);

    /**
     * This is the spacing of doubles at 1.0, which is 2^-52.
     */
    @JvmField
    public static final double ULP = Math.ulp(1.0);

    @JvmField
    public static final double SQRT_ULP = Math.sqrt(ULP);

    @JvmField
    public static final double SQRT_SQRT_ULP = Math.sqrt(SQRT_ULP);

    @JvmField
    public static final double INV_SQRT_ULP = 1 / SQRT_ULP;

    @JvmField
    public static final double INV_SQRT_SQRT_ULP = 1 / SQRT_SQRT_ULP;
}
