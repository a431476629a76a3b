/*
 * Guice binding annotation kept at runtime. Putting it on a field, parameter or method makes Guice
 * resolve that injection point against the binding declared with this same annotation, not the
 * unannotated one.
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
/**
 * Binding-Annotation, mit der man die Antragsebene kennzeichnet.
 */
public @interface Antragsebene {

}
