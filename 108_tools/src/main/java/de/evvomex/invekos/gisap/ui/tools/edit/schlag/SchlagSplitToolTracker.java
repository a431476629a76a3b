/*
 * Guice binding annotation that marks a binding for the Schlag split tool. Runtime retention lets
 * Guice read it on fields, parameters and methods.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD }) @Retention(RetentionPolicy.RUNTIME)
public @interface SchlagSplitToolTracker {
}
