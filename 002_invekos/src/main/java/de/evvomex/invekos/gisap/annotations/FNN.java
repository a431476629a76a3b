/*
 * Guice binding annotation kept at runtime that marks fields, methods and parameters, so injection
 * picks the binding registered under this qualifier.
 */
package de.evvomex.invekos.gisap.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface FNN {

}
