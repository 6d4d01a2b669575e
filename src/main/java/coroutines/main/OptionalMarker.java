/*
 * Annotation with no elements, kept at run time and marked as an optional expectation.
 */
package coroutines.main;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.OptionalExpectation;

@Retention(RetentionPolicy.RUNTIME)
@OptionalExpectation
public @interface OptionalMarker {
}
