/* Stand-in for the uDig platform (not the real library): the edit state of a map: edit feature, selected layer, transaction. */
package org.locationtech.udig.project;

import org.geotools.data.Transaction;
import org.opengis.feature.simple.SimpleFeature;

public interface IEditManager {

	IMap getMap();

	SimpleFeature getEditFeature();

	ILayer getSelectedLayer();

	Transaction getTransaction();

	void addListener(IEditManagerListener listener);

	void removeListener(IEditManagerListener listener);

	boolean containsListener(IEditManagerListener listener);
}
