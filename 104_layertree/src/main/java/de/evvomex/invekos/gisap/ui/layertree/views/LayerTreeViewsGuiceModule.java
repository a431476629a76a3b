/*
 * Wires the layer tree views into Guice, with static injection for IconCreatorUtil, an
 * assisted-inject factory for LayerTreeViewsCreator and a replacement polygon style editor page.
 */
package de.evvomex.invekos.gisap.ui.layertree.views;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.ui.layertree.IconCreatorUtil;
import de.evvomex.invekos.gisap.ui.layertree.SimplePolygonEditorPageML;

import org.locationtech.udig.style.advanced.editorpages.SimplePolygonEditorPage;

public class LayerTreeViewsGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(IconCreatorUtil.class);

		// Guice generates the implementation of the LayerTreeViewsCreator factory interface when
		// the injector is created.
		install(new FactoryModuleBuilder().build(LayerTreeViewsCreator.class));

		// eigene Editorseite für Polygon-Stile anstelle der Standardseite verwenden
		bind(SimplePolygonEditorPage.class).to(SimplePolygonEditorPageML.class);
	}
}
