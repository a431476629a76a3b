/*
 * Builds the main-view tile that opens the FNN perspective and adds it to MainViewTiles.
 * TilesCreator first makes a TileControlsBuilder from the open action, the position, title,
 * tooltip and icon. It then turns that builder into a Tile tied to FnnPlausistatus, the FNN
 * perspective id and the FNNConsistencyChecker. The tile is built inside initialize, not in the
 * constructor.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.FnnPerspectiveOpenAction;
import de.evvomex.invekos.asdigital.plausipruefung.Activator;
import de.evvomex.invekos.asdigital.plausipruefung.FnnPlausistatus;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.tiles.Tile;
import de.evvomex.invekos.asdigital.tiles.TileControlsBuilder;
import de.evvomex.invekos.asdigital.tiles.TilesCreator;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

import org.eclipse.swt.layout.FormData;

/**
 * Anzeigen eines Tiles zum Öffnen der FNN-Perspektive.
 */
public class InitializerFnnMainMenuTile implements Initializer {

	private final MainViewTiles mainViewTiles;
	private final TilesCreator tilesCreator;
	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final FnnPlausistatus fnnPlausistatus;
	private final FnnPerspectiveOpenAction fnnPerspectiveOpenAction;

	@Inject
	public InitializerFnnMainMenuTile(MainViewTiles mainViewTiles,
			TilesCreator tilesCreator,
			FNNConsistencyChecker fnnConsistencyChecker,
			FnnPlausistatus fnnPlausistatus,
			FnnPerspectiveOpenAction fnnPerspectiveOpenAction) {
		this.mainViewTiles = mainViewTiles;
		this.tilesCreator = tilesCreator;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.fnnPlausistatus = fnnPlausistatus;
		this.fnnPerspectiveOpenAction = fnnPerspectiveOpenAction;

	}

	@Override
	public void initialize() throws Exception {

		mainViewTiles.addTile(createFnnTile());
	}

	private Tile createFnnTile() {

		// The four numbers are passed unchanged to TileControlsBuilder.createFormData, which turns
		// them into the tile's FormData within its parent.
		FormData tilePositionInParent = TileControlsBuilder.createFormData(55, 0, 30, 100);

		// The icon path is resolved through the Activator of the plausipruefung package, so
		// icons/fnnIcon.png must be available to that bundle.
		TileControlsBuilder fnnTileBuilder = tilesCreator.createTileControlsBuilder(fnnPerspectiveOpenAction,
				tilePositionInParent, "Flächen- und Nutzungsnachweis (FNN)",
				"Anklicken um die Bearbeitung des Flächen- und Nutzungsnachweises zu starten",
				Activator.getImageDescriptor("icons/fnnIcon.png"));

		// The perspective id is a literal string, so renaming the FNN perspective id means
		// changing it here too. The short label FNN is passed alongside it.
		return tilesCreator.createTile(fnnTileBuilder, fnnPlausistatus, "FNN",
				"de.evvomex.invekos.gisap.perspectives.FNN", fnnConsistencyChecker);
	}
}
