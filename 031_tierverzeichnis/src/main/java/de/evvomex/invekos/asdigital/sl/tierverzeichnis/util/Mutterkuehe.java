/*
 * Guice binding annotation, kept at runtime and usable on fields, methods and parameters, that
 * qualifies an injection point so it gets a separately bound instance.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.util;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Mutterkuehe {}
