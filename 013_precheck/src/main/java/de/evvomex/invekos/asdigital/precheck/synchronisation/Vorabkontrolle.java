/*
 * Guice qualifier for keys of the precheck domain.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets Guice read it; it can be placed on fields, parameters and provider
 * methods.
 */
@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Vorabkontrolle {
}
