/*
 * Collects the feature IDs reported as changed and drops the IDs of removed features, so the
 * calculator can later confirm those Schläge and then reset the collection.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class SchlagBestaetigungChangedTracker extends GISAPFeatureListenerAdapter {

	private final Set<String> featureIdsBestaetigteSchlaege = new HashSet<>();
	/**
	 * Starts as true. While false, change and removal events are both ignored, and the IDs already
	 * held stay untouched.
	 */
	private boolean isTrackingEnabled = true;

	@Override
	public void featureChanged(List<String> changedFeatureIDs) {
		if (isTrackingEnabled) {
			this.featureIdsBestaetigteSchlaege.addAll(changedFeatureIDs);
		}
	}

	@Override
	public void featureRemoved(List<SimpleFeature> deletedFeatures) {
		if (isTrackingEnabled) {
			for (SimpleFeature deletedFeature : deletedFeatures) {
				this.featureIdsBestaetigteSchlaege.remove(deletedFeature.getID());
			}
		}
	}

	public void clearTrackedSchlagBestaetigungen() {
		this.featureIdsBestaetigteSchlaege.clear();
	}

	/**
	 * Returns the live set, so a later clear also empties what a caller holds.
	 */
	public Set<String> getFeatureIdsOfBestaetigteSchlaege() {
		return featureIdsBestaetigteSchlaege;
	}

	public void setTrackingEnabled(boolean isTrackingEnabled) {
		this.isTrackingEnabled = isTrackingEnabled;
	}

}
