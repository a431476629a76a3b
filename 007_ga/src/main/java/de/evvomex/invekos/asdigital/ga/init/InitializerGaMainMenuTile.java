/*
 * Adds the GA tile to the main view's tiles when the initializer runs. createGaTile first fixes
 * the tile's place in its parent form. It then has the TilesCreator build the tile controls with a
 * caption, a tooltip text, an icon and GaPerspectiveOpenAction as the click action. Finally it
 * wraps them into a Tile that also receives the GA plausibility status, the GA perspective id and
 * the GA consistency checker.
 */
package de.evvomex.invekos.asdigital.ga.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.asdigital.ga.perspective.GaPerspectiveOpenAction;
import de.evvomex.invekos.asdigital.plausipruefung.Activator;
import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.tiles.Tile;
import de.evvomex.invekos.asdigital.tiles.TileControlsBuilder;
import de.evvomex.invekos.asdigital.tiles.TilesCreator;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

import org.eclipse.swt.layout.FormData;

public class InitializerGaMainMenuTile implements Initializer {

	private final MainViewTiles mainViewTiles;
	private final TilesCreator tilesCreator;
	private final IFKConsistencyChecker gaConsistencyChecker;
	private final GaPerspectiveOpenAction gaPerspectiveOpenAction;
	private final GaPlausistatus gaPlausistatus;

	@Inject
	public InitializerGaMainMenuTile(MainViewTiles mainViewTiles, TilesCreator tilesCreator,
			@GemeinsamerAntrag IFKConsistencyChecker gaConsistencyChecker,
			GaPerspectiveOpenAction gaPerspectiveOpenAction, GaPlausistatus gaPlausistatus) {
		this.mainViewTiles = mainViewTiles;
		this.tilesCreator = tilesCreator;
		this.gaConsistencyChecker = gaConsistencyChecker;
		this.gaPerspectiveOpenAction = gaPerspectiveOpenAction;
		this.gaPlausistatus = gaPlausistatus;
	}

	@Override
	public void initialize() throws Exception {
		mainViewTiles.addTile(createGaTile());
	}

	private Tile createGaTile() {
		// The tile's placement in the parent form is hard-coded by these four values, so changing
		// them changes where the GA tile appears.
		FormData tilePositionInParent = TileControlsBuilder.createFormData(0, 0, 30, 45);
		TileControlsBuilder gaTileBuilder = tilesCreator.createTileControlsBuilder(gaPerspectiveOpenAction,
				tilePositionInParent, "Gemeinsamer Antrag (GA)",
				"Anklicken um die Bearbeitung des Gemeinsamen Antrags zu starten",
				Activator.getImageDescriptor("icons/gaIcon.png"));
		// This id string equals PerspectiveGA.ID, so the tile refers to the same perspective that
		// GaPerspectiveOpenAction ends up showing. Keep the two strings in sync when either one
		// changes.
		return tilesCreator.createTile(gaTileBuilder, gaPlausistatus, "GA",
				"de.evvomex.invekos.asdigital.perspectives.GA", gaConsistencyChecker);
	}

}
