/*
 * Keeps every added tile in insertion order and forwards both calls to each; initializeTiles must
 * precede syncPlausiStatusIcons, because a tile's icon syncer exists only after its controls are
 * built.
 */
package de.evvomex.invekos.asdigital.tiles;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.swt.widgets.Composite;

@Singleton
public class MainViewTiles {
	
	private final Collection<Tile> tiles = new ArrayList<>();

	
	
	public void addTile(Tile tile) {
	
		this.tiles.add(tile);
	}
	
	
	
	public void initializeTiles(Composite parent) {
		
		this.tiles.forEach(t -> t.initialize(parent));
	}
	
	
	
	public void syncPlausiStatusIcons() {

		this.tiles.forEach(t -> t.syncPlausiStatusIcon());
	}
	
}
