/*
 * Declares the factory for the two precheck map commands; each method's parameters correspond to
 * the @Assisted constructor parameters of the command class it returns.
 */
package de.evvomex.invekos.asdigital.precheck.commands;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;

import java.util.function.Function;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.internal.Layer;

public interface PrecheckCommandCreator {

	/**
	 * Both arguments are passed through to the command, which filters the given layer to the
	 * result's Schlag.
	 */
	public ZoomAssociatedSchlagOfVorabkontrollErgebnis createZoomAssociatedSchlagOfVorabkontrollErgebnis(VorabkontrollErgebnis vakErgebnis,
			Layer schlagLayer);
	
	/**
	 * The checker decides whether a repaired geometry is kept or the command falls back to manual
	 * editing.
	 */
	public UeberlappungZuruecknehmenCommand createUeberlappungZuruecknehmenCommand(VorabkontrollErgebnis vorabkontrollErgebnisDomainObject, 
			Function<Geometry, Boolean> polygonValidityChecker);
}
