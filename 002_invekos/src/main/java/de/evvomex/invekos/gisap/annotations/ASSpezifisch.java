/*
 * Guice binding annotation, kept at runtime, that qualifies injection points on fields, parameters
 * and provider methods so that a separately bound instance is chosen.
 */
package de.evvomex.invekos.gisap.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ASSpezifisch {

}
