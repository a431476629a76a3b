/*
 * Pairs a tile's widget builder with its plausi status. initialize builds the widgets, attaches a
 * PlausiStatusIconSyncer to the status icon label as a control listener and syncs the icon once.
 * syncPlausiStatusIcon re-syncs on demand and needs initialize to have run first, because the
 * syncer is created there. The remaining methods answer whether the tile belongs to a perspective
 * and what the current status is.
 */
package de.evvomex.invekos.asdigital.tiles;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.plausipruefung.PlausiStatusIconSyncer;
import de.evvomex.invekos.asdigital.plausipruefung.Plausistatus;
import de.evvomex.invekos.gisap.ui.util.ImageValidator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Tile {

	private final TileControlsBuilder tileControlsBuilder;
	private final Plausistatus plausiStatus;
	private final String plausiArt;
	private final String associatedPerspectiveID;
	private final ImageValidator imageValidator;
	
	/**
	 * Null until initialize runs; each initialize call replaces it with a new syncer bound to the
	 * newly built controls.
	 */
	private PlausiStatusIconSyncer plausiStatusIconSyncer;



	@Inject
	public Tile(
			@Assisted TileControlsBuilder tileControlsBuilder,
			@Assisted Plausistatus plausiStatus,
			@Assisted("plausiArt") String plausiArt,
			@Assisted("perspectiveID") String associatedPerspectiveID,
			ImageValidator imageValidator
			) {

		super();
		this.tileControlsBuilder = tileControlsBuilder;
		this.plausiStatus = plausiStatus;
		this.plausiArt = plausiArt;
		this.associatedPerspectiveID = associatedPerspectiveID;
		this.imageValidator = imageValidator;
	}



	// initialize the controls of the tile and create objects to react and synchronize plausi status icon
	public void initialize(Composite parent) {
		
		Composite tileComposite = this.tileControlsBuilder.initializeControls(parent);

		Label statusIcon = tileControlsBuilder.getStatusIcon();
		plausiStatusIconSyncer = new PlausiStatusIconSyncer(tileComposite, statusIcon, plausiArt, plausiStatus, imageValidator);
		// Registered as a control listener, so the syncer is notified whenever the status icon
		// label is resized or moved.
		statusIcon.addControlListener(plausiStatusIconSyncer);
		
		plausiStatusIconSyncer.syncPlausistatusIcon();
	}
	
	
	
	public void syncPlausiStatusIcon() {
	
		plausiStatusIconSyncer.syncPlausistatusIcon();
	}
	
	
	
	// is the current perspective the tile is mapped to and so should be visible 
	public boolean isMappedToPerspective(String activePerspectiveID) {
		
		// The comparison is case-sensitive; a null associated perspective ID throws
		// NullPointerException, while a null argument simply yields false.
		return this.associatedPerspectiveID.equals(activePerspectiveID);
	}



	public boolean isPlausiStatusOK() {
		
		return this.plausiStatus.getCurrentStatus();
	}
	
}
