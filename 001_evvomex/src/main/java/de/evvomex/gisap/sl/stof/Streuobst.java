/*
 * Guice binding annotation, kept at runtime, that selects the Streuobst-specific binding, such as
 * the FieldNameProvider injected into StreuobstbaumAttributeMapper.
 */
package de.evvomex.gisap.sl.stof;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Streuobst {
}
