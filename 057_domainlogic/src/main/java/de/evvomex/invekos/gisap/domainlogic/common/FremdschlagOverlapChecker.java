/*
 * Finds features of a foreign-parcel (Fremdschlag) feature source that overlap a proposed parcel
 * geometry, leaving out those that a whitelist allows. The parcel's feature ID selects the
 * whitelist: without an ID a deny-all whitelist is used, otherwise the subclass builds one. The
 * geometric search itself is delegated to Topology with its default tolerance.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.io.IOException;
import java.util.Collection;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public abstract class FremdschlagOverlapChecker<T extends ISchlag> implements IFremdschlagOverlapChecker {
	protected final FNN<T> fnn;
	protected final OverlapWhitelistCreator overlapWhitelistCreator;
	private final Topology topology;

	private final SimpleFeatureSource fremdschlagFeatureSource;

    public FremdschlagOverlapChecker(FNN<T> fnn, OverlapWhitelistCreator overlapWhitelistCreator, Topology topology,
			@Assisted SimpleFeatureSource fremdschlagFeatureSource) {
		this.fnn = fnn;
		this.overlapWhitelistCreator = overlapWhitelistCreator;
		this.topology = topology;
		this.fremdschlagFeatureSource = fremdschlagFeatureSource;
	}

	@Override
	public Collection<SimpleFeature> retrieveFremdschlaegeOverlappingSchlag(String schlagFeatureId, Geometry newSchlagGeometry) throws IOException {
		OverlapWhitelist overlapWhitelist;

		// without a feature id of the Schlag no overlap is allowed
		if (schlagFeatureId == null || schlagFeatureId.equals("null")) {
			// The literal string "null" is treated the same as a missing ID, so a deny-all
			// whitelist is used and every overlap is reported.
			overlapWhitelist = overlapWhitelistCreator.createDenyAllWhitelist();
		} else {
			overlapWhitelist = createOverlapWhitelisteForSchlag(schlagFeatureId);
		}
		return topology.getOverlappingFeaturesWithDefaultTolerance(fremdschlagFeatureSource, newSchlagGeometry, overlapWhitelist);
	}

	/**
	 * Subclass hook; it is only called with an ID that is neither null nor "null".
	 */
	protected abstract OverlapWhitelist createOverlapWhitelisteForSchlag(String schlagFeatureId);
}
