/*
 * Loads a shapefile as a GeoTools feature source inside an Eclipse progress runnable, so it can be
 * handed to a progress service. The caller runs it, then reads the result through
 * getFeatureSource. That value is null until run finishes, and also when ShapefileUtil returned no
 * resource.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.catalog.IGeoResource;

class ShapefileFeatureSourceProvider implements IRunnableWithProgress {

	private final ShapefileUtil shapefileUtil;
	private final String pathToShapefile;
	/**
	 * Written by run and read afterwards by getFeatureSource; it stays null before run and when
	 * loading yields no resource.
	 */
	private SimpleFeatureSource providedFeatureSource;

	public ShapefileFeatureSourceProvider(ShapefileUtil shapefileUtil, String pathToShapefile) {
		this.shapefileUtil = shapefileUtil;
		this.pathToShapefile = pathToShapefile;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		final IGeoResource res = shapefileUtil.loadGeoResourceForShapefile(pathToShapefile);
		
		if (res != null) {
			try {
				providedFeatureSource = res.resolve(SimpleFeatureSource.class, null);
			} catch (IOException e) {
				// The IOException is rethrown as an unchecked IllegalStateException, not as the
				// InvocationTargetException that the run signature declares.
				throw new IllegalStateException(e);
			}
		} else {
			providedFeatureSource = null;
		}

	}
	
	public SimpleFeatureSource getFeatureSource(){
		return providedFeatureSource;
	}

}
