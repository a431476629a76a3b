/*
 * Guice assisted-inject factory: callers supply layer and command factory, the injector supplies
 * the rest.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;

public interface FeaturesInLayerSelectorCreator {

	FeaturesInLayerSelector create(ILayer layer,
			SelectionCommandFactory selectionCommandFactory);

}
