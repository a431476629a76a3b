package de.evvomex.invekos.asdigital.ga;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Eine Guice-Annotation, mit welcher gemeinsame Klassen im Anwendungsbereich 
 * des Gemeinsamen Antrags (GA) annotiert werden.
 * 
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface GemeinsamerAntrag {
}
