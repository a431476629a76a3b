package de.evvomex.invekos.asdigital.sl.planung;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a binding to a singleton of {@link SchlagEbene} which hold the Planungsschlaege for the Shapefile which was chosen 
 * at start of iDA
 */
@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Planungsebene {
}
