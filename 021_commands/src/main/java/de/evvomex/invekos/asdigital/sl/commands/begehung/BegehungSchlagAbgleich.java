/*
 * Listens to the plot feature store and keeps the inspection layer in step through Begehung. Added
 * plots with ÖR5 requested get an inspection feature, removed ones lose theirs, and geometry
 * changes recompute the stored shape. For attribute changes, featureChanging must run before
 * featureChanged for the same IDs: it records each plot's earlier ÖR5 flag, and featureChanged
 * compares that flag with the current one to decide between inserting and deleting.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Fügt bei (änderungen von) Schlägen mit Anwahl Ökoregel-5 eine neue Begehungs-Fläche (Polygon) hinzu oder löscht unnötige. 
 */
public class BegehungSchlagAbgleich extends GISAPFeatureListenerAdapter {

	private static final Logger logger = Logger.getLogger(BegehungSchlagAbgleich.class);
	
	private final Begehung begehung;
	private final FNN<SchlagSL> fnn;
	private final DomainObjectFromFeatureFactory domainObjectFactory;
	
	/**
	 * Snapshot of the ÖR5 flag per plot, taken in featureChanging. It is cleared on each call, so
	 * it holds only the current batch. A lookup hits only if fnn returns an equal SchlagSL for the
	 * same feature ID.
	 */
	private final Map<SchlagSL, Boolean> wasOeR5BeantragtBeforeCurrentChange = new HashMap<>();
	
	
	@Inject
	public BegehungSchlagAbgleich(Begehung begehung, FNN<SchlagSL> fnn, DomainObjectFromFeatureFactory domainObjectFactory) {
		this.begehung = begehung;
		this.fnn = fnn;
		this.domainObjectFactory = domainObjectFactory;
	}
	
	@Override
	public void featureAdded(List<SimpleFeature> addedFeatures) {
		for (SimpleFeature addedSchlagFeature : addedFeatures) {
			// The plot is rebuilt from the new feature so that its ÖR5 flag and ID can be read.
			SchlagSL addedSchlag = (SchlagSL) domainObjectFactory.createSchlag(addedSchlagFeature);
			insertNewBegehungskulisseElementForOeRSchlag(addedSchlag);
		}
	}
	
	@Override
	public void featureChanging(List<String> changedFeatureIDs) {
		wasOeR5BeantragtBeforeCurrentChange.clear();
		for (String featureId : changedFeatureIDs) {
			SchlagSL schlag = fnn.getParzelleForFeatureID(featureId);
			wasOeR5BeantragtBeforeCurrentChange.put(schlag, schlag.isOeR5Beantragt());
		}
	}
	
	@Override
	public void featureChanged(List<String> changedFeatureIDs) {
		for (String featureId : changedFeatureIDs) {
			SchlagSL schlag = fnn.getParzelleForFeatureID(featureId);
			// Not requested before: insert, which happens only if ÖR5 is requested now. Requested
			// before and not now: delete. Requested before and after: nothing happens here, and
			// shape updates arrive through geometryChanged.
			if (! wasOeR5BeantragtBeforeCurrentChange.get(schlag)) {
				insertNewBegehungskulisseElementForOeRSchlag(schlag);
			} else {
				if (! schlag.isOeR5Beantragt()) {
					try {
						begehung.deleteKulissenelementForSchlag(schlag);
					} catch (IOException e) {
						logger.error("Problem beim Entfernen Begehungsgeometrie nach Entfernen ÖR5-Sbucode aus Schlag" + schlag, e);
					}
				}
			}
		}
	}

	private void insertNewBegehungskulisseElementForOeRSchlag(SchlagSL schlag) {
		if (schlag.isOeR5Beantragt()) {
			try {
				begehung.insertNewKulissenElement(schlag);
			} catch (IOException e) {
				logger.error("Problem beim Erzeugen Begehungskulissenelement für Schlag " + schlag, e);
			}
		}
	}
	
	@Override
	public void featureRemoved(List<SimpleFeature> deletedFeatures) {
		for (SimpleFeature deletedSchlagFeature : deletedFeatures) {
			// The removed plot is rebuilt from its feature, because its ID and ÖR5 flag are still
			// needed to find and drop its inspection feature.
			SchlagSL schlag = (SchlagSL) domainObjectFactory.createSchlag(deletedSchlagFeature);
			if (schlag.isOeR5Beantragt()) {
				try {
					begehung.deleteKulissenelementForSchlag(schlag);
				} catch (IOException e) {
					logger.error("Problem beim Löschen Begehungskulissenelement für Schlag " + schlag, e);
				}
			}
		}
	}
	
	@Override
	public void geometryChanged(List<String> changedFeatureIDs) {
		changedFeatureIDs.forEach(fid -> {
			SchlagSL schlag = fnn.getParzelleForFeatureID(fid);
			if (schlag.isOeR5Beantragt()) {
				try {
					// Only the stored geometry is replaced. A plot that newly gains ÖR5 gets its
					// feature through featureChanged instead.
					begehung.updateKulissenElementOfSchlag(schlag);
				} catch (IOException e) {
					logger.error("Problem beim Geoemtrie-Update des Begehungskulissenelements für Schlag " + schlag, e);
				}			
			}
		});
	}
}
