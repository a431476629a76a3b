/*
 * Builds the main-view tile for the Stammdaten (SD) area and adds it to the main view tiles when
 * initialize runs. TilesCreator builds the tile in two steps. First it makes a controls builder
 * that carries the action opening the SD perspective, the tile's position, label, tooltip and
 * icon. Then it makes the tile itself from that builder, the SD plausibility status, a short
 * label, a perspective id and the Stammdaten consistency checker.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.StammdatenPerspectiveOpenAction;
import de.evvomex.invekos.asdigital.plausipruefung.Activator;
import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.tiles.MainViewTiles;
import de.evvomex.invekos.asdigital.tiles.Tile;
import de.evvomex.invekos.asdigital.tiles.TileControlsBuilder;
import de.evvomex.invekos.asdigital.tiles.TilesCreator;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

import org.eclipse.swt.layout.FormData;

public class InitializerStammdatenMainMenuTile implements Initializer
{
//@formatter:off

    private final MainViewTiles mainViewTiles;
    
    private final TilesCreator tilesCreator;
    
    private final IFKConsistencyChecker sdConsistencyChecker;
    
    private final StammdatenPlausistatus sdPlausistatus;
    
    private final StammdatenPerspectiveOpenAction sdPerspectiveOpenAction;
    
    @Inject
    public InitializerStammdatenMainMenuTile(
            MainViewTiles mainViewTiles,             
            TilesCreator tilesCreator,
            @Stammdaten IFKConsistencyChecker sdConsistencyChecker,
            StammdatenPlausistatus sdPlausistatus,
            StammdatenPerspectiveOpenAction sdPerspectiveOpenAction
            
    )
    {
        this.mainViewTiles = mainViewTiles;
        this.tilesCreator = tilesCreator;
        this.sdConsistencyChecker = sdConsistencyChecker;
        this.sdPlausistatus = sdPlausistatus;
        this.sdPerspectiveOpenAction = sdPerspectiveOpenAction;
    }    
//@formatter:on

    @Override
    public void initialize() throws Exception
    {
    	mainViewTiles.addTile(createSdTile());
    }
	
	private Tile createSdTile()
	{
		// The four values go straight to TileControlsBuilder.createFormData, which decides how
		// they place the tile in its parent.
		FormData tilePositionInParent = TileControlsBuilder.createFormData(0, 35, 65, 45);
		// The builder from this step is not added anywhere itself, because it is only an input to
		// createTile below.
		TileControlsBuilder sdTileBuilder = tilesCreator.createTileControlsBuilder(sdPerspectiveOpenAction,
				tilePositionInParent, "Stammdaten (SD)",
				"Anklicken um die Bearbeitung der Stammdaten zu starten",
				Activator.getImageDescriptor("icons/sdIcon.png"));
		
		// The perspective id is a plain string literal, so the compiler does not check it against
		// the perspective it names.
		return tilesCreator.createTile(
		        sdTileBuilder,
		        sdPlausistatus, 
		        "SD", 
		        "de.evvomex.invekos.asdigital.perspectives.SD", 
		        sdConsistencyChecker);
	}
}
