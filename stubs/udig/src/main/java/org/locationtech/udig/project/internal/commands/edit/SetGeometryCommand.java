/* Stand-in for the uDig platform (not the real library): sets the geometry of a feature in a layer's store (undoable). */
package org.locationtech.udig.project.internal.commands.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.core.IBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;

public class SetGeometryCommand extends AbstractEditCommand implements UndoableMapCommand {

	/** Stands for the default geometry attribute of the feature type. */
	public static final String DEFAULT_GEOMETRY = "DEFAULT_GEOMETRY"; //$NON-NLS-1$

	private final String fid;
	private final IBlockingProvider<ILayer> layerProvider;
	private final String attribute;
	private final Geometry geometry;
	private Geometry old;
	private String attributeName;

	public SetGeometryCommand(String fid, IBlockingProvider<ILayer> layerProvider, String attribute, Geometry geometry) {
		this.fid = fid;
		this.layerProvider = layerProvider;
		this.attribute = attribute;
		this.geometry = geometry;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		SimpleFeatureStore store = layerProvider.get(monitor).getResource(SimpleFeatureStore.class, monitor);
		attributeName = DEFAULT_GEOMETRY.equals(attribute) ? store.getSchema().getGeometryDescriptor().getLocalName()
				: attribute;
		Filter filter = idFilter();
		try (SimpleFeatureIterator it = store.getFeatures(filter).features()) {
			if (it.hasNext()) {
				SimpleFeature f = it.next();
				old = (Geometry) f.getAttribute(attributeName);
			}
		}
		store.modifyFeatures(store.getSchema().getDescriptor(attributeName).getName(), geometry, filter);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		SimpleFeatureStore store = layerProvider.get(monitor).getResource(SimpleFeatureStore.class, monitor);
		store.modifyFeatures(store.getSchema().getDescriptor(attributeName).getName(), old, idFilter());
	}

	private Filter idFilter() {
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		return ff.id(ff.featureId(fid));
	}

	@Override
	public String getName() {
		return "Set geometry"; //$NON-NLS-1$
	}
}
