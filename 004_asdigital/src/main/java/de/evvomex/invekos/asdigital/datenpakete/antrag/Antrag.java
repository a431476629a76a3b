package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Dies ist ein Annotations-Interface-Anbindung an den Guice-Container.
 * Anstatt Implementierungen direkt anzubinden, erfolgt Guice-Bindungen
 * ueber Annotationen. Die Annotationen in einem Konstruktor eines Objektes, 
 * welches die abhängigen Objekte injiziert bekommt, geben an, welche Implementierungen
 * zu binden sind. Die jeweiligen Module tragen dabei unterschiedliche Annotationen, so
 * dass unterschiedliche Implementierungen fuer unterschiedliche Module verwendet werden
 * koennen.
 * In den konkreten Module muss eine Zuordnung zwischen Implementierung und der Annotation
 * getroffen werden.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Antrag {
}
