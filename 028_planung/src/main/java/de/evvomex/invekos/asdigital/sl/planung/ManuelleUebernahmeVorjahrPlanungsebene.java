package de.evvomex.invekos.asdigital.sl.planung;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a binding to a singleton of {@link SchlagEbene} which hold pure Vorjahresplanung data
 * where you can only update the field uebernommenAlsAntragsschlag
 */
@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ManuelleUebernahmeVorjahrPlanungsebene {
}
