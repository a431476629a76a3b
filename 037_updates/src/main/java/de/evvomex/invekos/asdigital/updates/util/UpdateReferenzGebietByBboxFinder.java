/*
 * Collects reference-layer features that meet a list of bounding boxes by querying the uDig
 * layer's feature source once per box. Each box contributes at most its first matching feature.
 * The layer and the box list are supplied by the caller through assisted injection.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.layer.InvekosLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class UpdateReferenzGebietByBboxFinder implements UpdateReferenzGebietFinder {
	private static final Logger	logger		= Logger.getLogger( UpdateReferenzGebietByBboxFinder.class );
	private final InvekosLayer referenzLayer;
	private final List<ReferencedEnvelope> bboxList;
	
	@Inject
	public UpdateReferenzGebietByBboxFinder(@Assisted InvekosLayer referenzLayer, @Assisted List<ReferencedEnvelope> bboxList){
		this.referenzLayer = referenzLayer;
		this.bboxList = bboxList;
	}
	
	@Override
	public List<SimpleFeature> findGebiet() {
		return getFeatures( referenzLayer.getUdigLayer() );
	}
	
	/**
	 * Returns null if the layer offers no feature source, if any box matches nothing, or on an
	 * IOException. An empty box list yields an empty list.
	 */
	private List<SimpleFeature> getFeatures(ILayer layer) {
		ArrayList<SimpleFeature> featureList = new ArrayList<SimpleFeature>();
		FeatureCollection<SimpleFeatureType, SimpleFeature> collection = null;
		FeatureIterator<SimpleFeature> iter = null;
		try {
			FeatureSource<SimpleFeatureType, SimpleFeature> source = layer.getResource(FeatureSource.class, new SubProgressMonitor(new NullProgressMonitor(), 1));

			if (source == null) {
				return null;
			}
			for(ReferencedEnvelope bbox : this.bboxList ){
				// Closes the previous box's iterator before replacing it, so that only one
				// iterator is open at a time.
				if (iter != null) {
					iter.close();
					iter = null;
				}
				collection = source.getFeatures( layer.createBBoxFilter( bbox, new SubProgressMonitor(new NullProgressMonitor(), 1)));
				
				iter = collection.features();
				// A single box without a hit discards the features already collected for earlier
				// boxes.
				if( !iter.hasNext() ){ return null; }
				
				SimpleFeature feature = iter.next();
				featureList.add( feature );
				// The logged count is cumulative: after the third box it reports the features from
				// all three boxes so far.
				logger.info( "Anzahl gefundener SimpleFeatures zu den "+bboxList.size()+" ausgewählten Gebieten: " + featureList.size());
			}
			return featureList;
		} catch (IOException e) {
			logger.error("Fehler beim Beschaffen der aktuellen Referenzflächen", e);
			return null;
		} finally {
			if (iter != null) {
				iter.close();
			}
		}
	}
}
