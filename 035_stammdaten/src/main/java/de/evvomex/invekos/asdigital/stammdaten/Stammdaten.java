/*
 * Guice binding annotation, kept at runtime, that marks fields, methods or parameters to select
 * the Stammdaten-qualified binding of a type.
 */
package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface Stammdaten {

}
