package de.evvomex.invekos.asdigital.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.plausipruefung.Plausistatus;
import de.evvomex.invekos.asdigital.tiles.init.MainMenuViewsGuiceModule;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckable;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.FormData;
import org.junit.Test;

public class TilesTest {

	@Test
	public void tileFromTheFactoryKnowsItsPerspectiveAndPlausiStatus() {
		TilesCreator tilesCreator = Guice.createInjector(new MainMenuViewsGuiceModule()).getInstance(TilesCreator.class);
		Plausistatus status = mock(Plausistatus.class);
		when(status.getCurrentStatus()).thenReturn(true);

		TileControlsBuilder builder = tilesCreator.createTileControlsBuilder(() -> { }, new FormData(), "GA", "Gemeinsamer Antrag",
				ImageDescriptor.getMissingImageDescriptor());
		Tile tile = tilesCreator.createTile(builder, status, "GA", "perspektive.ga", mock(DomainConsistencyCheckable.class));

		assertTrue(tile.isMappedToPerspective("perspektive.ga"));
		assertFalse(tile.isMappedToPerspective("perspektive.fnn"));
		assertTrue(tile.isPlausiStatusOK());
	}
}
