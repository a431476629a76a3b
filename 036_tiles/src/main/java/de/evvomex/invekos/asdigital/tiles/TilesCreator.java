/*
 * Factory interface that Guice assisted injection implements, building tile builders and tiles
 * from the caller's arguments while the injector supplies the rest, such as Tile's ImageValidator.
 */
package de.evvomex.invekos.asdigital.tiles;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.plausipruefung.Plausistatus;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckable;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.FormData;

public interface TilesCreator {

	/**
	 * The "text" and "tooltip" keys let Guice tell the two String arguments apart; they must match
	 * the keys on TileControlsBuilder's constructor.
	 */
	public TileControlsBuilder createTileControlsBuilder(Runnable tileClickAction, @Assisted FormData tilePositionInParent, @Assisted("text")  String tileText, @Assisted("tooltip")  String tileToolTipText, ImageDescriptor  tileImageDescriptor);
	
	public Tile createTile(TileControlsBuilder tileControlsBuilder, Plausistatus plausiStatus, @Assisted("plausiArt") String plausiArt,  @Assisted("perspectiveID") String associatedPerspectiveID, DomainConsistencyCheckable domainConsistencyCheckable);
	
}
