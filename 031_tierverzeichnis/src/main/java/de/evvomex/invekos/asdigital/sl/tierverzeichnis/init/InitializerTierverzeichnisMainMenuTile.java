/*
 * Registers the Tierverzeichnis entry tile on the main view: initialize builds the tile and adds
 * it to MainViewTiles. The first step combines the action that opens the Tierverzeichnis
 * perspective with a position, title, tooltip and icon. The second step joins those controls with
 * the plausi status, the short label TVZ, the perspective id and the consistency checker.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.Activator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.tiles.Tile;
import de.evvomex.invekos.asdigital.tiles.TileControlsBuilder;
import de.evvomex.invekos.asdigital.tiles.TilesCreator;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

import org.eclipse.swt.layout.FormData;

public class InitializerTierverzeichnisMainMenuTile implements Initializer {
	
	private final MainViewTiles mainViewTiles;
	private final TilesCreator tilesCreator;
	private final TierverzeichnisPerspectiveOpenAction tvzPerspectiveOpenAction;
	private final TierverzeichnisPlausistatus tvzPlausiStatus;
	private final DomainConsistencyChecker tvzConsistencyChecker;
	
	@Inject
	public InitializerTierverzeichnisMainMenuTile(MainViewTiles mainViewTiles, TilesCreator tilesCreator, TierverzeichnisPerspectiveOpenAction tvzPerspectiveOpenAction,
			TierverzeichnisPlausistatus tvzPlausiStatus, @Tierverzeichnis DomainConsistencyChecker tvzConsistencyChecker) {
		this.mainViewTiles = mainViewTiles;		
		this.tilesCreator = tilesCreator;
		this.tvzPerspectiveOpenAction = tvzPerspectiveOpenAction;
		this.tvzPlausiStatus = tvzPlausiStatus;
		this.tvzConsistencyChecker = tvzConsistencyChecker;
	}
	
	@Override
	public void initialize() throws Exception {
		this.mainViewTiles.addTile( createTierverzeichnisTile() );
	}
	
	private Tile createTierverzeichnisTile() {
		// The four numbers are passed unchanged to TileControlsBuilder.createFormData and set
		// where the tile sits inside its parent.
		FormData tilePositionInParent = TileControlsBuilder.createFormData(55, 35, 65, 100);
		
		// The icon is looked up by its path via Activator.getImageDescriptor.
		TileControlsBuilder tvzTileBuilder = tilesCreator.createTileControlsBuilder(tvzPerspectiveOpenAction,
				tilePositionInParent, "Tierverzeichnis (TVZ)",
				"Anklicken um die Bearbeitung des Tierverzeichnisses zu starten",
				Activator.getImageDescriptor("icons/tvzIcon.png"));

		return tilesCreator.createTile(tvzTileBuilder, tvzPlausiStatus, "TVZ", "de.evvomex.invekos.asdigital.sl.tierverzeichnis.perspectiveTierverzeichnis", tvzConsistencyChecker);
	}
}
