/* Stand-in for the uDig platform (not the real library): provides the feature with an id from a layer's store. */
package org.locationtech.udig.project.command.provider;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.factory.CommonFactoryFinder;
import org.locationtech.udig.core.IBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.FilterFactory;

public class FIDFeatureProvider implements IBlockingProvider<SimpleFeature> {

	private final String fid;
	private final IBlockingProvider<ILayer> layerProvider;

	public FIDFeatureProvider(String fid, IBlockingProvider<ILayer> layerProvider) {
		this.fid = fid;
		this.layerProvider = layerProvider;
	}

	@Override
	public SimpleFeature get(IProgressMonitor monitor, Object... params) throws IOException {
		ILayer layer = layerProvider.get(monitor);
		SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, monitor);
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		try (SimpleFeatureIterator it = source.getFeatures(ff.id(ff.featureId(fid))).features()) {
			return it.hasNext() ? it.next() : null;
		}
	}
}
