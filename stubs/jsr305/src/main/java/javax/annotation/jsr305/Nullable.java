/* Stand-in for the JSR-305 annotation the product imports from javax.annotation.jsr305 (not the real
 * library): marks a parameter, field or return value that may be null. Guice accepts null for an
 * injection point carrying any annotation named Nullable, so it is kept at run time. */
package javax.annotation.jsr305;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD })
public @interface Nullable {
}
