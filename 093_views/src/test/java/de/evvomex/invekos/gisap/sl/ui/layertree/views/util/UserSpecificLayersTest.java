/*
 * Checks what happens when a layer is added to uDig's active map. A composition listener passes
 * the layer to AddLayerChecker, which asks the mocked LayerManager whether it copies a configured
 * InvekosLayer and which one. If the configured layer is loaded but not active, it is made visible
 * and the copy is hidden. If the configured layer has no uDig layer yet, an add command for it
 * goes to the executor. Both tests use the same active map, so each keeps its listener in a field
 * for the @After method to remove.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.sl.commands.edit.EditCommandFactorySL;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.junit.After;
import org.junit.Test;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class UserSpecificLayersTest {

	/**
	 * The test casts this map to the internal uDig Map to add layers, so the active map must be of
	 * that implementation.
	 */
	private final IMap map = ApplicationGIS.getActiveMap();
	private AddLayerListener listener;

	@After
	public void removeListener() {
		// Without this, a listener from an earlier test would also react to layers that the next
		// test adds to the same map.
		map.removeMapCompositionListener(listener);
	}

	/**
	 * A user adds a copy of a configured layer (e.g. a Kulisse shapefile) that is not shown: the
	 * configured layer is made visible and the added copy is hidden and removed by command.
	 */
	@Test
	public void addedCopyOfKnownHiddenLayerShowsConfiguredLayerAndIsRemoved() throws Exception {
		LayerManager layerManager = mock(LayerManager.class);
		EditCommandFactory ecf = mock(EditCommandFactory.class);
		ActiveMapCommandExecutor executor = mock(ActiveMapCommandExecutor.class);
		// Runs each command given to the async executor at once, with no progress monitor, so its
		// effects on the copy can be asserted right after addLayer returns.
		doAnswer(inv -> {
			((MapCommand) inv.getArgument(0)).run(null);
			return null;
		}).when(executor).executeASyncWithoutUndo(any());
		Layer copy = new Layer();
		copy.setName("Kulisse (Kopie)");
		Layer configuredUdigLayer = mock(Layer.class);
		InvekosLayer configured = new InvekosLayer();
		configured.setUdigLayer(configuredUdigLayer);
		when(layerManager.isKnownLayer(copy)).thenReturn(true);
		when(layerManager.isLayerActive(copy)).thenReturn(false);
		when(layerManager.getCorrespondingInvekosLayer(copy)).thenReturn(configured);
		AddLayerChecker checker = new AddLayerChecker(layerManager, ecf, executor, new EditCommandFactorySL(layerManager, null));
		listener = new AddLayerListener(checker);
		// Registers the listener through its initializer; the second test adds it to the map
		// directly.
		new InitializerAddLayerListener(listener).initialize();

		((org.locationtech.udig.project.internal.Map) map).addLayer(copy);

		verify(configuredUdigLayer).setVisible(true);
		verify(ecf, never()).createAddLayerToMapCommand(any(InvekosLayer.class));
		assertFalse(copy.isVisible());
	}

	/**
	 * A configured layer that was never loaded is added to the map by command instead.
	 */
	@Test
	public void addedCopyOfUnloadedKnownLayerAddsConfiguredLayer() throws Exception {
		LayerManager layerManager = mock(LayerManager.class);
		EditCommandFactory ecf = mock(EditCommandFactory.class);
		ActiveMapCommandExecutor executor = mock(ActiveMapCommandExecutor.class);
		Layer copy = new Layer();
		InvekosLayer configured = new InvekosLayer();
		MapCommand add = mock(MapCommand.class);
		when(ecf.createAddLayerToMapCommand(configured)).thenReturn(add);
		when(layerManager.isKnownLayer(copy)).thenReturn(true);
		when(layerManager.getCorrespondingInvekosLayer(copy)).thenReturn(configured);
		listener = new AddLayerListener(new AddLayerChecker(layerManager, ecf, executor, new EditCommandFactorySL(layerManager, null)));
		map.addMapCompositionListener(listener);

		((org.locationtech.udig.project.internal.Map) map).addLayer(copy);

		verify(executor).executeASyncWithoutUndo(add);
		// The executor mock only records the add command and never runs it, so the configured
		// layer still has no uDig layer; the checker assigns none itself.
		assertTrue(configured.getUdigLayer() == null);
	}
}
