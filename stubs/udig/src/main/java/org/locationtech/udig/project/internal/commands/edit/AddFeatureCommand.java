/* Stand-in for the uDig platform (not the real library): adds a feature to a layer's store (undoable; remembers the new feature id). */
package org.locationtech.udig.project.internal.commands.edit;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.identity.FeatureId;

public class AddFeatureCommand extends AbstractEditCommand implements UndoableMapCommand {

	private final SimpleFeature feature;
	private final ILayer layer;
	private String fid;

	public AddFeatureCommand(SimpleFeature feature, ILayer layer) {
		this.feature = feature;
		this.layer = layer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		SimpleFeatureStore store = layer.getResource(SimpleFeatureStore.class, monitor);
		List<FeatureId> ids = store.addFeatures(DataUtilities.collection(feature));
		fid = ids.isEmpty() ? null : ids.get(0).getID();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (fid != null) {
			SimpleFeatureStore store = layer.getResource(SimpleFeatureStore.class, monitor);
			FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
			store.removeFeatures(ff.id(ff.featureId(fid)));
		}
	}

	public String getFid() {
		return fid;
	}

	@Override
	public String getName() {
		return "Add feature"; //$NON-NLS-1$
	}
}
