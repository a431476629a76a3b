package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.asdigital.updates.util.DeleteFilesAfterUpdateAction;
import de.evvomex.invekos.asdigital.updates.util.LayerVisibilityAction;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Initialisierungsklasse, welche zusätzliche Aktionen der Gebietsdatenupdates aktiviert.
 * @see AdditionalGebietsUpdatesActionContainer
 * @see LayerVisibilityAction
 * @see DeleteFilesAfterUpdateAction
 */
public class InitializerAddAdditionalGebietsUpdatesActions implements Initializer {
	
	/**
	 * Container für zusätzliche Gebietsupdate-Aktionen.
	 */
	private AdditionalGebietsUpdatesActionContainer additionalGebietsUpdatesActionContainer;
	
	/**
	 * Aktion zum Merken der aktuell gesetzten Layer-Sichtbarkeit.
	 */
	private LayerVisibilityAction layerVisibilityAction;
	
	/**
	 * Aktion zum Löschen von nicht mehr benötigten Updatedateien nach dem Gebietsupdate.
	 */
	private DeleteFilesAfterUpdateAction deleteFilesAfterUpdateAction;
	
	/**
	 * Konstruktor für ein InitializerAddAdditionalGebietsUpdatesActions-Objekt.
	 * @param additionalGebietsUpdatesActionContainer Container für zusätzliche Gebietsupdate-Aktionen.
	 * @param layerVisibilityAction Aktion zum Merken der aktuell gesetzten Layer-Sichtbarkeit.
	 * @param deleteFilesAfterUpdateAction Aktion zum Löschen von nicht mehr benötigten Updatedateien nach dem Gebietsupdate.
	 */
	@Inject
	public InitializerAddAdditionalGebietsUpdatesActions(
			AdditionalGebietsUpdatesActionContainer additionalGebietsUpdatesActionContainer,
			LayerVisibilityAction layerVisibilityAction,
			DeleteFilesAfterUpdateAction deleteFilesAfterUpdateAction) {
		this.additionalGebietsUpdatesActionContainer = additionalGebietsUpdatesActionContainer;
		this.layerVisibilityAction = layerVisibilityAction;
		this.deleteFilesAfterUpdateAction = deleteFilesAfterUpdateAction;
	}
	
	/**
	 * Nothing is executed here; this only adds the two actions to the container.
	 */
	@Override
	public void initialize() throws Exception {
		// Registered as a pre action so the current layer visibility is recorded before the area
		// update changes the layers.
		additionalGebietsUpdatesActionContainer.addAdditionalPreGebietsUpdatesAction(layerVisibilityAction);
		// Registered as a post action so update files are removed only after the area update has
		// run and no longer needs them.
		additionalGebietsUpdatesActionContainer.addAdditionalPostGebietsUpdatesAction(deleteFilesAfterUpdateAction);
	}
}
