package math.constants;

/**
 * Base of the math constant holders.
 */
public class MathBase {
}
