/*
 * Checks the MathConstants values against their definitions from the double ulp of one and
 * Math.log, and checks that MathExtras matches Math.PI and Math.E exactly.
 */
package math.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathConstantsTest {

    // the constants derive from the double epsilon as documented.
    @Test
    public void constantsDeriveFromTheUlpOfOne() {
        // 2 to the power -52 is the gap between 1.0 and the next double; it is compared exactly.
        assertEquals(Math.pow(2, -52), MathConstants.ULP, 0.0);
        // The tolerance 1e-30 is far below ULP itself, about 2.2e-16, so SQRT_ULP must square back
        // to ULP almost exactly.
        assertEquals(MathConstants.ULP, MathConstants.SQRT_ULP * MathConstants.SQRT_ULP, 1e-30);
        // The inverse fourth-root constant times the fourth root must give 1.
        assertEquals(1.0, MathConstants.INV_SQRT_SQRT_ULP * MathConstants.SQRT_SQRT_ULP, 1e-12);
        assertEquals(Math.log(2.0), MathConstants.LN2, 0.0);
        assertEquals(Math.PI, MathExtras.PI, 0.0);
        assertEquals(Math.E, MathExtras.E, 0.0);
    }
}
