/* Stand-in for the uDig platform (not the real library): deletes a feature from a layer's store (undoable: adds it again). */
package org.locationtech.udig.project.internal.commands.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.locationtech.udig.core.IBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.FilterFactory;

public class DeleteFeatureCommand extends AbstractEditCommand implements UndoableMapCommand {

	private final IBlockingProvider<SimpleFeature> featureProvider;
	private final IBlockingProvider<ILayer> layerProvider;
	private SimpleFeature deleted;

	public DeleteFeatureCommand(IBlockingProvider<SimpleFeature> featureProvider, IBlockingProvider<ILayer> layerProvider) {
		this.featureProvider = featureProvider;
		this.layerProvider = layerProvider;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		deleted = featureProvider.get(monitor);
		if (deleted == null) {
			return;
		}
		SimpleFeatureStore store = layerProvider.get(monitor).getResource(SimpleFeatureStore.class, monitor);
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		store.removeFeatures(ff.id(ff.featureId(deleted.getID())));
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		if (deleted != null) {
			SimpleFeatureStore store = layerProvider.get(monitor).getResource(SimpleFeatureStore.class, monitor);
			store.addFeatures(DataUtilities.collection(deleted));
		}
	}

	@Override
	public String getName() {
		return "Delete feature"; //$NON-NLS-1$
	}
}
