/*
 * Wraps PrecheckCommandCreator so that callers need only supply a Vorabkontroll result. The Schlag
 * layer the zoom command needs is looked up from the LayerManager on each call, not captured at
 * construction.
 */
package de.evvomex.invekos.asdigital.precheck.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.layer.LayerManager;

import org.locationtech.udig.project.command.MapCommand;

public class PrecheckCommandFactory {
	
	/**
	 * Protected, so subclasses can reach the creator for further command types.
	 */
	protected final PrecheckCommandCreator precheckCommandCreator;
	private final LayerManager layerManager;

	@Inject
	public PrecheckCommandFactory(PrecheckCommandCreator precheckCommandCreator, LayerManager layerManager) {
		this.precheckCommandCreator = precheckCommandCreator;
		this.layerManager = layerManager;
	}
	
	public MapCommand createZoomAssociatedSchlagOfVorabkontrollErgebnis(VorabkontrollErgebnis vorabkontrollErgebnisDomainObject) {
		// The Schlag layer is resolved per call, so the command gets whichever uDig layer the
		// manager holds at that moment.
		return precheckCommandCreator.createZoomAssociatedSchlagOfVorabkontrollErgebnis(vorabkontrollErgebnisDomainObject, layerManager.getSchlagLayer().getUdigLayer());
	}
}
