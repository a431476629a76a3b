/*
 * Checks the view ID made for a layer. It also checks that running the initializer of that view
 * reaches the LayerTabellenViewInitializer through the group registry.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;

import org.junit.Test;

public class LayerTabellenViewTest {

	/**
	 * The handler links the per-layer view ID to GROUP_ID; creating that view must run the
	 * initializer that builds the layer's table.
	 */
	@Test
	public void layerTableViewOfGroupIsInitializedForSelectedLayer() throws Exception {
		InvekosLayer layer = mock(InvekosLayer.class);
		when(layer.getId()).thenReturn("Feld A:1");
		String viewID = new LayerTabellenViewID(new ViewPartID()).getViewIDForLayer(layer);
		// The ID "Feld A:1" appears with its blank and colon turned into underscores, joined to
		// the prefix by an underscore.
		assertEquals("de.evvomex.invekos.gisap.ui.layertabelle_Feld_A_1", viewID);

		TabellenViewPartInitializers initializers = new TabellenViewPartInitializers();
		LayerTabellenViewInitializer layerTabellenViewInitializer = mock(LayerTabellenViewInitializer.class);
		// A null image provider suffices because no layer tree viewer exists here, so the provider
		// is never used.
		new InitializerAddLayerTabellenViewToTabellenViewPartInitializers(initializers,
				new InitializerLayerTabellenView(layerTabellenViewInitializer, null)).initialize();
		initializers.connectViewIDToGroupID(viewID, LayerTabellenView.GROUP_ID);

		// The view ID leads to the initializer only through the group it was just connected to.
		initializers.executeInitializerOfView(viewID);

		verify(layerTabellenViewInitializer).initialize(any());
	}
}
