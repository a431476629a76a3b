/*
 * Answers spatial questions about the features of a feature source relative to a geometry: which
 * ones intersect it, whether it overlaps any of them beyond an area threshold, which ones do, and
 * the merged overlapping area. Every query goes through getIntersectionFeatures. A bbox filter
 * prefilters the source, features are loaded with a coordinate sequence factory hint, and both
 * geometries are passed through makeValid. A feature is then kept only if its intersection area is
 * strictly above a tolerance. The overlap methods add an OverlapWhitelist built from excluded
 * feature IDs and a threshold of 5 by default, or 0.5 for the WithDefaultTolerance variants. Areas
 * are in squared CRS units.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.invekos.gisap.util.geom.Packed2DCoordinateSeequenceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.JTS;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.util.factory.Hints;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

@Singleton
public class Topology {
	/**
	 * Threshold used only by the WithDefaultTolerance methods; the other overlap defaults use 5.
	 */
	private final static Double DEFAULT_OVERLAP_TOLERANCE = 0.5;
	
	private final Logger logger = Logger.getLogger(Topology.class);
	private final FeatureFilterCreator filterCreator;
	private final OverlapWhitelistCreator overlapWhitelistCreator;
	private final GeometryUtil geometryUtil;
	private final CoordinateReferenceSystem crs;
	
	@Inject
	public Topology(FeatureFilterCreator filterCreator, OverlapWhitelistCreator overlapWhitelistCreator,
			GeometryUtil geometryUtil, CoordinateReferenceSystem crs) {
		this.filterCreator = filterCreator;
		this.overlapWhitelistCreator = overlapWhitelistCreator;
		this.geometryUtil = geometryUtil;
		this.crs = crs;
	}

	public Collection<SimpleFeature> getIntersectingFeatures(SimpleFeatureSource featureSource, Geometry geometry, Double tolerance) throws IOException
	{
		// the envelope only serves as bbox prefilter, the exact test uses the geometry itself
		Geometry envelope = geometry.getEnvelope();
		// The CRS code is parsed as an integer SRID, so a non-numeric code throws
		// NumberFormatException before any query runs.
		envelope.setSRID(Integer.parseInt(crs.getCode()));
		Filter filter = filterCreator.createBboxFilter(extractGeometryAttributeName(featureSource), JTS.toEnvelope(envelope));
		return getIntersectionFeatures(featureSource, geometry, tolerance, filter);
	}
	
	private String extractGeometryAttributeName(SimpleFeatureSource featureSource) {
		// Uses the schema's default geometry attribute as the target of the bbox filter.
		return featureSource.getSchema().getGeometryDescriptor().getLocalName();
	}

	private Collection<SimpleFeature> getIntersectionFeatures(SimpleFeatureSource featureSource, Geometry geometry,
			Double tolerance, Filter filter) throws IOException {
		geometry = geometryUtil.makeValid(geometry);
		SimpleFeatureCollection intersectingCandidates = retrieve2DFeatures(featureSource, filter);
		// Collected in a HashSet, so duplicates by SimpleFeature equality collapse and the result
		// has no defined order.
		Set<SimpleFeature> intersectingFeatures = new HashSet<SimpleFeature>();
		// The try-with-resources block closes the feature iterator even when the loop ends through
		// an exception.
		try (SimpleFeatureIterator it = intersectingCandidates.features())
		{
			while (it.hasNext())
			{
				SimpleFeature currentFeature = null;
				Geometry currentGeom = null;
				try
				{
					currentFeature = it.next();
					currentGeom = (Geometry)currentFeature.getDefaultGeometry();
					currentGeom = geometryUtil.makeValid(currentGeom);
					// The cheap intersects test runs first so that disjoint features never compute
					// an intersection. With tolerance 0.5, a shared area of 0.4 is dropped and 0.6
					// is kept; with tolerance 0, a shared boundary of area 0 is dropped.
					if (currentGeom.intersects(geometry) && currentGeom.intersection(geometry).getArea() > tolerance.doubleValue())
					{
						intersectingFeatures.add(currentFeature);
						
					}					
				}
				catch (Exception ex)
				{
					logger.error("error intersecting currentGeom="+currentGeom+" with geometry="+geometry+" currentGeom(before makeValid)="+currentFeature.getDefaultGeometry(),ex);
				}
			}
		}
		return intersectingFeatures;
	}

	private SimpleFeatureCollection retrieve2DFeatures(SimpleFeatureSource featureSource, Filter filter) throws IOException {
		Query query = new Query(featureSource.getSchema().getTypeName(), filter);
		// Passes the coordinate sequence factory as a query hint, so stores that honour it build
		// feature geometries with it.
		query.getHints().add(new Hints(Hints.JTS_COORDINATE_SEQUENCE_FACTORY, new Packed2DCoordinateSeequenceFactory()));
		return featureSource.getFeatures(query);
	}

	public Collection<SimpleFeature> getIntersectingFeatures(SimpleFeatureSource featureSource, ReferencedEnvelope envelope) throws IOException
	{
		Filter bboxFilter = filterCreator.createBboxFilter(extractGeometryAttributeName(featureSource), envelope);
		// The envelope becomes a rectangle polygon for the exact test, and tolerance 0 keeps any
		// feature sharing positive area with it.
		Geometry boundingBox = JTS.toGeometry(envelope);
		return getIntersectionFeatures(featureSource, boundingBox, 0D, bboxFilter);
	}

	public Collection<SimpleFeature> getIntersectingFeatures(SimpleFeatureSource featureSource, Geometry geometry) throws IOException
	{
		// Tolerance 0 here means overlap methods first take every feature with positive shared
		// area and only then apply their own threshold.
		return getIntersectingFeatures(featureSource, geometry, 0D);
	}

	/**
	 * Returns true at the first candidate that is not whitelisted and whose intersection area
	 * exceeds allowedOverlap. For example, with 0.5 and candidates of 0.3 (not whitelisted), 2.0
	 * (whitelisted) and 0.8 (not whitelisted), it stops at 0.8 and returns true; an empty source
	 * yields false.
	 */
	public boolean isOverlap(SimpleFeatureSource featureSource, Geometry geometry, OverlapWhitelist overlapWhitelist, Double allowedOverlap) throws IOException
	{
		logger.info("ALLOWED OVERLAP: "+allowedOverlap);
		
		boolean isOverlap = false;
		geometry = geometryUtil.makeValid(geometry);
		Collection<SimpleFeature> intersectingFeatures = getIntersectingFeatures(featureSource, geometry);
		for (SimpleFeature intersectionCandidate : intersectingFeatures)
		{
			Geometry currentIntersectionGeom = geometryUtil.makeValid((Geometry)intersectionCandidate.getDefaultGeometry());
			
			logger.info("INTERSECTING AREA: "+currentIntersectionGeom.intersection(geometry).getArea());
			
			if (!overlapWhitelist.isAllowedOverlap(intersectionCandidate) && currentIntersectionGeom.intersection(geometry).getArea() > allowedOverlap)
			{
				isOverlap = true;
				break;
			}
		}
		return isOverlap;
		
	}
	
	public boolean isOverlap(SimpleFeatureSource featureSource, Geometry geometry, OverlapWhitelist overlapWhitelist) throws IOException
	{
		// Default allowed overlap of 5 area units.
		return isOverlap(featureSource, geometry, overlapWhitelist, 5D);
		
	}
	
	public boolean isOverlap(SimpleFeatureSource resource, Geometry currentGeometry, List<String> excludedFeatureIds, Double allowedOverlap) throws IOException {
		OverlapWhitelist overlapWhitelist = createOverlapWhitelist(excludedFeatureIds);

		return isOverlap(resource, currentGeometry, overlapWhitelist, allowedOverlap);
	}
	
	public boolean isOverlap(SimpleFeatureSource featureSource, Geometry geometry, String excludedFeatureId) throws IOException
	{
		// A null ID becomes a one-element list holding null, which createOverlapWhitelist turns
		// into the deny-all whitelist.
		return isOverlap(featureSource, geometry, Collections.singletonList(excludedFeatureId));
	}
	
	public boolean isOverlap(SimpleFeatureSource resource, Geometry currentGeometry, List<String> excludedFeatureIds) throws IOException {
		OverlapWhitelist overlapWhitelist = createOverlapWhitelist(excludedFeatureIds);

		return isOverlap(resource, currentGeometry, overlapWhitelist);
	}
	
	private OverlapWhitelist createOverlapWhitelist(List<String> excludedFeatureIds) {
		OverlapWhitelist overlapWhitelist;
		// Null, empty, or a single null entry falls back to createDenyAllWhitelist. A longer list
		// is passed on as it is, even if it contains nulls.
		if (excludedFeatureIds==null || excludedFeatureIds.isEmpty() || (excludedFeatureIds.size()==1 && excludedFeatureIds.get(0)==null))
		{
			overlapWhitelist = overlapWhitelistCreator.createDenyAllWhitelist();
		}
		else
		{
			overlapWhitelist = overlapWhitelistCreator.createFeatureIdOverlapWhitelist(excludedFeatureIds);
		}
		return overlapWhitelist;
	}	

	/**
	 * Returns true as soon as any intersecting candidate shares more than 5 area units with the
	 * geometry; no whitelist is applied.
	 */
	public boolean isOverlapForSchlagReset(SimpleFeatureSource featureSource, Geometry geometry, String excludedFeatureId) throws IOException
	{
		boolean isOverlap = false;
		geometry = geometryUtil.makeValid(geometry);
		Collection<SimpleFeature> intersectingFeatures = getIntersectingFeatures(featureSource, geometry);
		for (SimpleFeature intersectionCandidate : intersectingFeatures)
		{
			Geometry currentIntersectionGeom = geometryUtil.makeValid((Geometry)intersectionCandidate.getDefaultGeometry());
			
			if (currentIntersectionGeom.intersection(geometry).getArea() > 5)
			{
				if (intersectionCandidate.getID().equals(excludedFeatureId))
				{
					isOverlap = true;
				}
				else
				{
					isOverlap = true;
				}
				break;
			}
		}
		return isOverlap;
	}	
	
	public Collection<SimpleFeature> getOverlappingFeatures(SimpleFeatureSource featureSource, Geometry geometry) throws IOException
	{
		// An empty list yields the deny-all whitelist with the threshold of 5.
		return getOverlappingFeatures(featureSource, geometry, new ArrayList<>());
	}	
	
	public Collection<SimpleFeature> getOverlappingFeatures(SimpleFeatureSource featureSource, Geometry geometry, String excludedFeatureId) throws IOException
	{
		return getOverlappingFeatures(featureSource, geometry, Collections.singletonList(excludedFeatureId));
	}	

	public Collection<SimpleFeature> getOverlappingFeatures(SimpleFeatureSource featureSource, Geometry geometry, List<String> excludedFeatureIds, double overlapThreshold) throws IOException
	{
		OverlapWhitelist overlapWhitelist = createOverlapWhitelist(excludedFeatureIds);
		return getOverlappingFeatures(featureSource, geometry, overlapThreshold, overlapWhitelist);
	}

	/**
	 * Unlike isOverlap, this does not stop early: it collects every non-whitelisted candidate
	 * above the threshold into a set.
	 */
	public Collection<SimpleFeature> getOverlappingFeatures(SimpleFeatureSource featureSource, Geometry geometry,
			double overlapThreshold, OverlapWhitelist overlapWhitelist) throws IOException {
		Set<SimpleFeature> overlappingFeatures = new HashSet<SimpleFeature>();
		geometry = geometryUtil.makeValid(geometry);
		Collection<SimpleFeature> intersectingFeatures = getIntersectingFeatures(featureSource, geometry);
		for (SimpleFeature intersectionCandidate : intersectingFeatures)
		{
			Geometry currentIntersectionGeom = geometryUtil.makeValid((Geometry)intersectionCandidate.getDefaultGeometry());
			if (!overlapWhitelist.isAllowedOverlap(intersectionCandidate) && currentIntersectionGeom.intersection(geometry).getArea() > overlapThreshold)
			{
				overlappingFeatures.add(intersectionCandidate);
			}
		}
		return overlappingFeatures;
	}	

	public Collection<SimpleFeature> getOverlappingFeatures(SimpleFeatureSource featureSource, Geometry geometry, List<String> excludedFeatureIds) throws IOException
	{
		// Threshold of 5 area units.
		return getOverlappingFeatures(featureSource, geometry, excludedFeatureIds, 5D);
	}


	public Collection<SimpleFeature> getOverlappingFeaturesWithDefaultTolerance(SimpleFeatureSource featureSource, Geometry geometry, List<String> excludedFeatureIds) throws IOException
	{
		// Uses DEFAULT_OVERLAP_TOLERANCE, 0.5, instead of 5.
		return getOverlappingFeatures(featureSource, geometry, excludedFeatureIds, DEFAULT_OVERLAP_TOLERANCE);
	}

	
	public Collection<SimpleFeature> getOverlappingFeaturesWithDefaultTolerance(SimpleFeatureSource featureSource, Geometry geometry, OverlapWhitelist overlapWhitelist) throws IOException
	{
		return getOverlappingFeatures(featureSource, geometry, DEFAULT_OVERLAP_TOLERANCE, overlapWhitelist);
	}

	
	/**
	 * Unions the polygonal parts of geom's intersection with each intersecting feature and returns
	 * the result as a MultiPolygon, or null when no polygonal overlap exists. Feature geometries
	 * are cast to MultiPolygon. Any other type throws inside the try, is logged, and that feature
	 * is skipped.
	 */
	public MultiPolygon getOverlappingArea(SimpleFeatureSource featureSource, Geometry geom) throws IOException
	{
		Collection<SimpleFeature> intersectingFeatures = getIntersectingFeatures(featureSource, geom);
		Iterator<SimpleFeature> intersectingFeaturesIterator = intersectingFeatures.iterator();
		geom = geometryUtil.makeValid(geom);
		Geometry overlappingArea = null;
		
		while (intersectingFeaturesIterator.hasNext())
		{
			SimpleFeature intersectingFeature = intersectingFeaturesIterator.next();
			Geometry intersectedPart = null;
			try {
				intersectedPart = geometryUtil.makePrecise(geom.intersection (geometryUtil.makeValid((MultiPolygon) intersectingFeature.getDefaultGeometry())));
				
				if (intersectedPart != null)
				{
					
					// MultiPolygon is itself a GeometryCollection in JTS, so a multipolygon
					// intersection takes this branch and is merged polygon by polygon.
					if (intersectedPart instanceof GeometryCollection)
					{
						// only the areal parts of the intersection are collected
						for (int i=0; i<intersectedPart.getNumGeometries(); i++)
						{
							Geometry currentPart = intersectedPart.getGeometryN(i);
							// Point and line parts of a mixed intersection, such as where edges
							// only touch, are ignored so that only area is accumulated.
							if (currentPart instanceof Polygon || currentPart instanceof MultiPolygon) {
								if (overlappingArea == null) overlappingArea = currentPart;
								else {
									overlappingArea = overlappingArea.union(currentPart);
								}
							}
							
						}
					}
					else 
					{
						if (intersectedPart instanceof Polygon || intersectedPart instanceof MultiPolygon) {
							if (overlappingArea==null) {
								overlappingArea = intersectedPart;
							}	
							else {
								overlappingArea = overlappingArea.union(intersectedPart);
							}
						}
					}
				}
			} catch (Exception e) {
				logger.error("Fehler bei getOverlappingArea",e);
			}
		}
		// A single remaining Polygon is wrapped so that callers always get a MultiPolygon. If
		// nothing was accumulated, the cast below returns null.
		if (overlappingArea instanceof Polygon) {
			return overlappingArea.getFactory().createMultiPolygon(new Polygon[] {(Polygon) overlappingArea});
		}
		return (MultiPolygon) overlappingArea;
	}
	
	public boolean isOverlapWithDefaultTolerance(SimpleFeatureSource featureSource, Geometry geometry, List<String> excludedFeatureIds) throws IOException
	{
		// Same as isOverlap with the excluded IDs, but with the 0.5 threshold.
		return isOverlap(featureSource, geometry, excludedFeatureIds, DEFAULT_OVERLAP_TOLERANCE);
	}
	
	public boolean isOverlapWithDefaultTolerance(SimpleFeatureSource featureSource, Geometry geometry, OverlapWhitelist overlapWhitelist) throws IOException
	{
		// Same as isOverlap with the whitelist, but with the 0.5 threshold.
		return isOverlap(featureSource, geometry, overlapWhitelist, DEFAULT_OVERLAP_TOLERANCE);
	}	
}
