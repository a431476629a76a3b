package de.evvomex.invekos.gisap.util.geom;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.util.LoggerSwitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Polygonal;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.io.WKBConstants;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.operation.overlay.snap.GeometrySnapper;
import org.locationtech.jts.precision.EnhancedPrecisionOp;
import org.locationtech.jts.simplify.TopologyPreservingSimplifier;
import org.locationtech.jts.simplify.VWSimplifier;

/**
 * Helper class for dealing with {@link Geometry} objects.
 *
 */
@Singleton
public class GeometryUtil {

	/**
	 * Guice fills this static field only when static injection is requested for this class. Until
	 * then getInstance returns null.
	 */
	@Inject
	private static GeometryUtil instance;
	
	/**
	 * Provides the instance of {@link GeometryUtil}.
	 * 
	 * @return
	 */
	public static GeometryUtil getInstance() {
		return instance;
	}

	/** The precision model used in this component */
	private PrecisionModel precisionModel;

	/** The geometry factory used in this component */
	private GeometryFactory geometryFactory;

	/** The geometry factory used for floating geometries */
	private final GeometryFactory floatingGeometryFactory = new GeometryFactory(
			new PrecisionModel());

	/** Logger for this class. */
	private final LoggerSwitcher loggerSwitcher;

	/** The length of a side of a square created from a point */
	private double pointToSquareSideLength;

	/**
	 * Constructor.
	 * 
	 * @param loggerSwitcher
	 */
	@Inject
	public GeometryUtil(LoggerSwitcher loggerSwitcher) {
		// precisionModel and geometryFactory stay null until setPrecisionModel is called. Methods
		// that use them fail before that.
		this.loggerSwitcher = loggerSwitcher;
	}

	/**
	 * Convert a geometry to the precision model.
	 * 
	 * @param geom geometry to refactor
	 * @return refactored geometry
	 */
	public Geometry makePrecise(Geometry geom) {	
		return makePrecise(geom, "");
	}
	
	/**
	 * Convert a geometry to the precision model.
	 * 
	 * @param geom geometry to refactor
	 * @param additionalLogInfo additional information for error logging
	 * @return refactored geometry
	 */
	public Geometry makePrecise(Geometry geom, String additionalLogInfo) {

		PrecisionModel geomPrecisionModel = geom.getFactory()
				.getPrecisionModel();

		/* check if precision model of geometry is equal to our model */
		if (!geomPrecisionModel.isFloating()
				&& precisionModel.compareTo(geomPrecisionModel) > -1) {

			/* more or equal precision: only make the geometry valid */
			return makeValid(geom, additionalLogInfo);
		}

		/* see if precision is really greater or just unknown */
		if (!geomPrecisionModel.isFloating() && logger().isDebugEnabled()) {
			logger().info(
					additionalLogInfo
					+ " Converting geometry with greater precision model "
					+ geomPrecisionModel);
		}

		Geometry result = null;

		try {

			/*
			 * read the reduced geometry, using a geometry factory with our
			 * model
			 */
			result = readGeometryFromWKT(geom.toString());
			result = makeValid(result, additionalLogInfo);

		} catch (Exception e1) {

			logger().error(additionalLogInfo, e1);
		}

		return result;
	}

	/**
	 * Helper method to provide the logger.
	 * 
	 * @return
	 */
	private Logger logger() {
		return loggerSwitcher.getLogger(this.getClass());
	}

	/**
	 * Checks if the given geometry is valid and tries to repair it if not.
	 * 
	 * @param geom geometry to repair
	 * @return the repaired geometry or the original one if it was valid
	 */
	public Geometry makeValid(Geometry geom) {		
		return makeValid(geom, "");
	}

	/**
	 * Checks if the given geometry is valid and tries to repair it if not.
	 * 
	 * @param geom geometry to repair
	 * @param additionalLogInfo additional information for error logging
	 * @return the repaired geometry or the original one if it was valid
	 */
	public Geometry makeValid(Geometry geom, String additionalLogInfo) {
		
		Geometry repairedGeometry;
		
		// A valid geometry is returned as the same object.
		if (!geom.isValid()) {
			
			logger().warn(
					"Invalid geometry detected in makeValid() "
							+ additionalLogInfo + " Repairing...");
			
			repairedGeometry = makeValidForced(geom, additionalLogInfo);
		}

		else {
			repairedGeometry = geom;
		}

		return repairedGeometry;
	}

	/**
	 * This method forces a repairing of the given geometry
	 * 
	 * @param geom geometry to repair
	 * @return the repaired geometry or the original one if it was valid
	 */
	public Geometry makeValidForced(Geometry geom) {

		return makeValidForced(geom, "");
	}
	
	/**
	 * This method forces a repairing of the given geometry
	 * 
	 * @param geom geometry to repair
	 * @param additionalLogInfo additional information for error logging
	 * @return the repaired geometry or the original one if it was valid
	 */
	public Geometry makeValidForced(Geometry geom, String additionalLogInfo) {

		// try buffer 0
		Geometry repairedGeometry = geom.buffer(0.0);
		
		// Snapping to self is tried only when buffer(0) has turned a non-empty geometry into an
		// empty one.
		if (hasBufferingEmptiedGeometry(geom, repairedGeometry)) {
			
			// buffering emptied the geometry, therefore the geometry is snapped to itself instead

			repairedGeometry = snapToSelf(geom);
			logGeometryComparison(geom, repairedGeometry, additionalLogInfo + " snapToSelf: ");
			
			// The simplifier runs on the original geometry, not the snapped one, with a fixed
			// tolerance of 0.1.
			if (!repairedGeometry.isValid()) {
				
				// use another method for simplification
				repairedGeometry = TopologyPreservingSimplifier.simplify(geom, 0.1);						
				
				logger().info("Needed to use TopologyPreservingSimplifier!");
				
				logGeometryComparison(geom, repairedGeometry, additionalLogInfo);
			}
			
			else {
				
				logger().info(
						additionalLogInfo + " Geometry valid after snapToSelf");
			}
		}
		
		if (repairedGeometry.isValid()) {
			
			logger().info(
					additionalLogInfo
					+ " Repaired geometry is valid. "
					+ createSizeComparisonStats(geom, repairedGeometry) + "  "
					+ createPointComparisonStats(geom, repairedGeometry));
		}
		
		else {

			logger().warn(
					"Repaired geometry still invalid after makeValid(): "
							+ repairedGeometry);

			simplifyIfInvalid(geom, additionalLogInfo);
		}
		
		// check again that repaired geometry is not too different from original geometry
		double areaDiff = Math.abs(geom.getArea() - repairedGeometry.getArea());
		
		// A repair that changes the area by more than 10 units is rejected. The original geometry
		// is then returned, possibly still invalid, so callers cannot rely on a valid result.
		if (areaDiff > 10.0) {
			
			logger().info(
					"Repaired and original geometry are too different! Difference = "
							+ areaDiff + " ha! ");
			
			repairedGeometry = geom;
		}

		return repairedGeometry;
	}

	/**
	 * Debugging helper method for logging the results of snapping to self.
	 * 
	 * @param geom1
	 * @param geom2
	 * @param additionalLogInfo
	 */
	public void logGeometryComparison(Geometry geom1, Geometry geom2,
			String additionalLogInfo) {

		// Objects.equals calls Geometry.equals(Object), which in JTS is equalsExact: same
		// structure and coordinates, not merely the same point set.
		if (!Objects.equals(geom1, geom2)) {

			logger().debug(
					additionalLogInfo
							+ " comparison stats: "
							+ createSizeComparisonStats(geom1, geom2) + "  "
							+ createPointComparisonStats(geom1, geom2));
		}

		else {

			logger().debug(additionalLogInfo + " Geometries are equal!");
		}
	}

	/**
	 * Helper method creating a comparison statistic string between two given
	 * geometries.
	 * 
	 * @param geom1 first geometry
	 * @param geom2 second geometry
	 * @return comparison string
	 */
	private String createSizeComparisonStats(Geometry geom1, Geometry geom2) {

		StringBuffer comparisonStats = new StringBuffer();
		comparisonStats.append("size diff=");
		double sizeGeom1 = geom1 == null ? 0 : geom1.getArea();
		double sizeGeom2 = geom2 == null ? 0 : geom2.getArea();
		comparisonStats.append(Math.abs(sizeGeom1 - sizeGeom2));
		return comparisonStats.toString();
	}

	/**
	 * Helper method creating a comparison statistic string beween two given
	 * geometries.
	 * 
	 * @param geom1 first geometry
	 * @param geom2 second geometry
	 * @return comparison string
	 */
	private String createPointComparisonStats(Geometry geom1, Geometry geom2) {

		StringBuffer comparisonStats = new StringBuffer();
		comparisonStats.append(geom1 == null ? "-" : geom1.getNumPoints());
		comparisonStats.append("/");
		comparisonStats.append(geom2 == null ? "-" : geom2.getNumPoints());

		return comparisonStats.toString();
	}

	/**
	 * Helper method checking if buffering 0 has returned empty geometry.
	 * 
	 * @param originalGeometry original geometry
	 * @param bufferedGeometry buffered geometry
	 * @return <code>true</code> if the buffering result is empty while the original geometry is not
	 */
	private boolean hasBufferingEmptiedGeometry(Geometry originalGeometry,
			Geometry bufferedGeometry) {
		
		// An empty input that buffers to empty does not count as emptied.
		if (bufferedGeometry.isEmpty() && !originalGeometry.isEmpty()) {
			
			return true;
		}
		
		return false;
	}

	/**
	 * Snap a geometry to itself, using an appropriate snap tolerance.<br/>
	 * 
	 * @param geom geometry to snap
	 * @return
	 */
	public Geometry snapToSelf(Geometry geom) {

		return snapToSelf(geom, GeometrySnapper.computeOverlaySnapTolerance(geom));
	}

	/**
	 * Snap a geometry to itself with a given snap tolerance.<br/>
	 * 
	 * @param geom geometry to snap
	 * @param snapTolerance snap tolerance to use
	 * @return
	 */
	public Geometry snapToSelf(Geometry geom, double snapTolerance) {

		Geometry snappedGeometry = geom;

		// Null or empty geometries are returned as is.
		if (snappedGeometry != null && !snappedGeometry.isEmpty()) {

			GeometrySnapper snapper = new GeometrySnapper(geom);

			snappedGeometry = snapper.snapToSelf(snapTolerance, true);
		}

		return snappedGeometry;
	}

	/**
	 * Helper method to snap a given geometry to a target geometry A specified
	 * snap tolerance is used for snapping..
	 * 
	 * @param source the geometry to snap
	 * @param target the reference geometry
	 * @param snapTolerance snap tolerance to use
	 * @return
	 */
	public Geometry snapTo(Geometry source, Geometry target, double snapTolerance) {

		Geometry snappedGeometry = source;

		if (snappedGeometry != null && !snappedGeometry.isEmpty()) {

			GeometrySnapper snapper = new GeometrySnapper(source);

			snappedGeometry = snapper.snapTo(target, snapTolerance);
		}

		return snappedGeometry;
	}

	/**
	 * Tries to simplify the given geometry if it does not fulfill the rules of
	 * {@link Geometry#isValid()}.
	 * 
	 * @param geom the geometry to check
	 * @param additionalLogInfo additional information for error logging
	 * @return either the existing geometry, if it is valid, or a simplified
	 *         version of the geometry, that contains a subset of the vertices
	 *         of the input geometry.
	 */
	public Geometry simplifyIfInvalid(Geometry geom, String additionalLogInfo) {
		
		Geometry simplifiedGeom = geom;

		if (!geom.isValid()) {
			
			logger().info("Try to simplify invalid geometry.");
			simplifiedGeom = simplify(geom, 0.1, additionalLogInfo);
		}
		
		return simplifiedGeom;
	}
	
	/**
	 * Helper method to get a simplified version of the given geometry.
	 * 
	 * The simplification is controlled by a tolerance specifing the distance for
	 * vertex reduction. In this case, the tolerance is 0.5/precision.
	 * 
	 * @param geom
	 * @param additionalLogInfo additional information for error logging
	 * @return simplified geometry
	 */
	public Geometry simplify(Geometry geom, String additionalLogInfo) {

		// The tolerance is half a grid unit. With scale 1000 the grid is 0.001 and the tolerance
		// 0.0005.
		double tolerance = 0.5 / precisionModel.getScale();
		return simplify(geom, tolerance, additionalLogInfo);
	}

	/**
	 * Helper method to get a simplified version of the given geometry.
	 * 
	 * The simplification is controlled by a tolerance specifing the distance for
	 * vertex reduction.
	 * 
	 * @param geom
	 * @param tolerance distance tolerance for simplification
	 * @param additionalLogInfo additional information for error logging
	 * @return simplified geometry
	 */
	public Geometry simplify(Geometry geom, double tolerance, String additionalLogInfo) {
		
		int numPointsBeforeSimplify = geom.getNumPoints();
		
		logger().info("simplifying geometry " + additionalLogInfo);
		
		Geometry simplifiedGeometry = TopologyPreservingSimplifier.simplify(
				geom, tolerance);

		String validMsg = (simplifiedGeometry.isValid()) ? "valid" : "invalid";

		int numPointsAfterSimplify = simplifiedGeometry.getNumPoints();
		String numPointsInfo = " points before/after simplify: " + numPointsBeforeSimplify 
				                              + "/" + numPointsAfterSimplify;
		
		logger().info("Simplified geometry is " + validMsg
				+ " Difference to original size = "
				+ Math.abs(geom.getArea() - simplifiedGeometry.getArea())
				+ " " + numPointsInfo);
		
		return simplifiedGeometry;
	}

	/**
	 * Helper method for calling "buffer(0)" on an invalid geometry to repair.<br/>
	 * If buffering empties the geometry or changes its size by more than the
	 * allowed tolerance, the original geometry is returned.
	 * 
	 * @param geom the geometry to check
	 * @param additionalLogInfo additional information for error logging
	 * @return a refactored geometry if the original one was invalid and an
	 *         original otherwise.
	 */
	public Geometry buffer0IfInvalid(Geometry geom, String additionalLogInfo) {
		
		// Null, empty and valid geometries are returned unchanged without buffering.
		if (geom != null && !geom.isEmpty() && !geom.isValid()) {
		
			Geometry bufferedGeom = geom.buffer(0);
		
			if (hasBufferingEmptiedGeometry(geom, bufferedGeom)) {
				
				logger().error(
						"buffer0IfInvalid produced empty result. Returning original geometry. "
								+ additionalLogInfo);
				
				bufferedGeom = geom;
			}
			
			else {
				
					double bufferedArea = bufferedGeom.getArea();
					double originalArea = geom.getArea();
					
					double allowedTolerance = 2.0;
					
					// The check uses absolute area with a fixed 2.0, regardless of geometry size.
					if (Math.abs(bufferedArea - originalArea) > allowedTolerance) {
						
						logger().error(
								"buffer0IfInvalid: size of original and buffered geometry differs more than "
										+ allowedTolerance + "m. Returning original geometry."
										+ additionalLogInfo);
						
						bufferedGeom = geom;
				}
			}
						
			return bufferedGeom;
		}

		return geom;
	}

	/**
	 * Sets the precision model for new geometry objects within this component.
	 * Use this before calling any other methods!
	 * 
	 * @param scale
	 */
	public void setPrecisionModel(Double scale) {

		// scale is unboxed, so null throws. Geometries made earlier keep the factory they were
		// created with.
		precisionModel = new PrecisionModel(scale.doubleValue());
		geometryFactory = new GeometryFactory(precisionModel);
	}

	/**
	 * Provides a {@link GeometryFactory} using the set precision model.
	 * 
	 * @return the geometryFactory
	 */
	public GeometryFactory getGeometryFactory() {

		return geometryFactory;
	}

	/**
	 * Reduces the given geometry collection by unifying all
	 * polygonal parts to a multipolygon and rejecting all non-polygonal parts e.g. lines and points.
	 * 
	 * @param geom
	 * @param additionalLogInfo
	 * @return
	 */
	public Geometry unifyPolygonalParts(Geometry geom, String additionalLogInfo) {
		
		if (geom instanceof GeometryCollection) {		
			return unifyPolygonalPartsOfCollection((GeometryCollection) geom, additionalLogInfo);
		}
		
		else {
		
			return geom;
		}
	}
	
	/**
	 * Reduces the given geometry collection by unifying all
	 * polygonal parts to a multipolygon and rejecting all non-polygonal parts e.g. lines and points.
	 * 
	 * @param geometryCollection a collection of geometries
	 * @param additionalLogInfo additional information for error logging
	 * @return a reduced multipolygon
	 */
	public MultiPolygon unifyPolygonalPartsOfCollection(
			GeometryCollection geometryCollection, String additionalLogInfo) {

		List<Geometry> polygonsAndMultiPolygons = new ArrayList<>();
		
		for (int i = 0; i < geometryCollection.getNumGeometries(); i++) {
		
			Geometry part = geometryCollection.getGeometryN(i);
			
			// Nested collections that are neither type are discarded together with points and
			// lines.
			if (part instanceof Polygon || part instanceof MultiPolygon) {
			
				polygonsAndMultiPolygons.add(part);
			}
		}
		
		int diffOfNumberOfGeometriesBeforeAndAfterEliminatingNonPolygons = 
				geometryCollection.getNumGeometries() - polygonsAndMultiPolygons.size();
		
		if (diffOfNumberOfGeometriesBeforeAndAfterEliminatingNonPolygons > 0) {
			logger().info(
					additionalLogInfo
							+ " - Eliminated "
							+ diffOfNumberOfGeometriesBeforeAndAfterEliminatingNonPolygons
							+ " non-polygonal geometries");
		}
		
		Geometry[] arrayOfGeometriesToUnify = new Geometry[polygonsAndMultiPolygons.size()];
		
		GeometryCollection geometriesToUnify = 
				new GeometryCollection(polygonsAndMultiPolygons.toArray(arrayOfGeometriesToUnify), geometryCollection.getFactory());
		
		// buffer(0) merges overlapping polygons. A single Polygon result is wrapped below; any
		// other non-MultiPolygon result makes the final cast throw ClassCastException.
		Geometry result = geometriesToUnify.buffer(0);
			
		if (result instanceof Polygon) {
				
			// The new factory takes only the precision model and SRID of the result.
			result = new MultiPolygon(new Polygon[] { (Polygon) result }, new GeometryFactory(
					result.getPrecisionModel(), result.getSRID()));
		}
		
		return (MultiPolygon) result;
	}

	/**
	 * Reject all polygons which 
	 * have an area smaller than a given minimal.
	 * 
	 * @param multipolygon
	 * @param minimalAreaSize
	 * @return
	 */
	public MultiPolygon eliminateSmallPolygons(MultiPolygon multipolygon, double minimalAreaSize) {
		
		if (multipolygon.getNumGeometries() < 2) {
			
			return multipolygon; // nothing to do
		}
		
		else if (multipolygon.getArea() < 2 * minimalAreaSize) {
			
			logger().info("eliminateSmallPolgygons: nothing done because given multipolygon is too small");
			return multipolygon;
		}
		
		// Only parts strictly larger than minimalAreaSize survive. With minimum 1, parts of 0.5, 1
		// and 3 keep only the 3. Three parts of area 1 pass the total check (3 ≥ 2) and are all
		// removed, giving an empty MultiPolygon.
		ArrayList<Polygon> polygonsWithMinimalAreaSize = new ArrayList<Polygon>();
		
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			
			Geometry part = multipolygon.getGeometryN(i);
			
			if (part.getArea() > minimalAreaSize) {
				
				polygonsWithMinimalAreaSize.add((Polygon) part);
			}
		}
		
		Polygon[] polygons = new Polygon[polygonsWithMinimalAreaSize.size()];
		
		return new MultiPolygon(polygonsWithMinimalAreaSize.toArray(polygons), multipolygon.getFactory());
	}
	
	/**
	 * Create a new multipolygon from the given parameter where a given function
	 * is applied on every part.
	 * 
	 * @param multipolygon multipolygon consisting of multiple polygons
	 * @param actionOnPart function to apply to every polygon in the multipolygon
	 * @return a new multipolygon where all polygon parts were processed by the given function
	 */
	private MultiPolygon getNewMultiPolygonWithPerformedActionOnParts(MultiPolygon multipolygon, 
			Function<Polygon, Polygon> actionOnPart) {
		
		List<Polygon> polygonsWithPerformedAction = new ArrayList<>();
		
		for (int i = 0; i < multipolygon.getNumGeometries(); i++) {
			
			Polygon part = (Polygon) multipolygon.getGeometryN(i);
			// A null result from the action drops that part from the new MultiPolygon.
			Polygon resultPolygon = actionOnPart.apply(part);
			
			if (resultPolygon != null) {
				
				polygonsWithPerformedAction.add(resultPolygon);
			}
		}
		
		Polygon[] polygons = new Polygon[polygonsWithPerformedAction.size()];
		
		return new MultiPolygon(polygonsWithPerformedAction.toArray(polygons), multipolygon.getFactory());
	}
	
	/**
	 * Eliminate small inner rings of polygons contained in the given geometry
	 * 
	 * @param geom
	 * @param minimalRingAreaSize
	 * @return
	 */
	public Geometry eliminateSmallInnerRings(Geometry geom, double minimalRingAreaSize) {
		
		// Unlike eliminateSmallPolygons, a ring whose area equals the minimum is kept.
		return eliminateInnerRings(geom, (p) -> p.getArea() >= minimalRingAreaSize);
	}

	/**
	 * Eliminate inner rings of polygons contained in the given geometry that don't 
	 * match the given predicate
	 * 
	 * @param geom
	 * @param keepRingPredicate
	 * @return
	 */
	public Geometry eliminateInnerRings(Geometry geom, Predicate<Polygon> keepRingPredicate) {
		
		if (geom instanceof MultiPolygon) {
			
			return eliminateInnerRings((MultiPolygon) geom, keepRingPredicate);
			
		} else if (geom instanceof Polygon) {
			
			return eliminateInnerRings((Polygon) geom, keepRingPredicate);
			
		} else {
			
			return geom;
		}
	}

	/**
	 * Eliminate small inner rings from the polygons contained in the given multipolygon
	 * 
	 * @param multipolygon
	 * @param keepRingPredicate
	 * @return
	 */
	public MultiPolygon eliminateInnerRings(MultiPolygon multipolygon, Predicate<Polygon> keepRingPredicate) {

		return getNewMultiPolygonWithPerformedActionOnParts(multipolygon,
				(p) -> eliminateInnerRings(p, keepRingPredicate));
	}
	
	/**
	 * Eliminate small inner rings from the given polygon
	 * @param p
	 * @param keepRingPredicate
	 * @return
	 */
	public Polygon eliminateInnerRings(Polygon p, Predicate<Polygon> keepRingPredicate) {
		
		Polygon polygonWithoutSmallInnerRings;
		
		GeometryFactory factory = p.getFactory();
		
		if (p.getNumInteriorRing() == 0) {

			polygonWithoutSmallInnerRings = p;
			logger().debug("eliminateInnerRings: nothing to do. Argument has no inner rings. ");
			return polygonWithoutSmallInnerRings;
		}
		
		List<LinearRing> ringsWithMinimalSize = new ArrayList<LinearRing>();
		
		for (int i = 0; i < p.getNumInteriorRing(); i++) {
			
			// Rings are rebuilt through the polygon's own factory, so the result keeps its
			// precision model and SRID.
			LinearRing innerRing = factory.createLinearRing(p.getInteriorRingN(i).getCoordinates());
			
			Polygon innerRingPolygon = factory.createPolygon(innerRing, null);
			
			// Used only for the log message.
			double innerRingArea = innerRingPolygon.getArea();
			
			if (keepRingPredicate.test(innerRingPolygon)) {
				ringsWithMinimalSize.add(innerRing);

			} else {
				
				logger().debug("Eliminating ring with area of " + innerRingArea);
			}
		}

		LinearRing exteriorRing = factory.createLinearRing(p.getExteriorRing().getCoordinates());

		LinearRing[] holesWithMinimalSize;

		if (ringsWithMinimalSize.size() > 0) {

			holesWithMinimalSize = ringsWithMinimalSize.toArray(new LinearRing[ringsWithMinimalSize.size()]);

		}

		else {

			// Null holes yield a polygon without interior rings.
			holesWithMinimalSize = null;
		}

		polygonWithoutSmallInnerRings = factory.createPolygon(exteriorRing, holesWithMinimalSize);

		int numOfEliminatedRings = p.getNumInteriorRing() - polygonWithoutSmallInnerRings.getNumInteriorRing();

		logger().debug("eliminateInnerRings: number of eliminated inner rings is " + numOfEliminatedRings);

		return polygonWithoutSmallInnerRings;
	}

	/**
	 * Eliminate inner rings that have a perimiter/area ratio that is bigger as the given parameter
	 * @param geom
	 * @param perimeterAreaRatio
	 * @return
	 */
	public Geometry eliminateInnerRingsWithBiggerPerimeterAreaRatio(Geometry geom, double perimeterAreaRatio) {
		
		// With ratio 10, a 1×1 hole gives 4/1 = 4 and is kept, while a 10×0.1 sliver gives 20.2/1
		// = 20.2 and is removed. A zero-area ring yields infinity or NaN, fails the test and is
		// always removed.
		return eliminateInnerRings(geom, (p) -> p.getLength()/p.getArea() < perimeterAreaRatio);
	}
	
	/**
	 * Tries to prepare dirty gemetry resulting from an overlay operation 
	 * 
	 * @param geom
	 * @param additionalLogInfo
	 * @return
	 */
	public Geometry sanitizeGeometry(Geometry geom, String additionalLogInfo) {
		
		return makePrecise(eliminateOverlayArtifacts(geom, additionalLogInfo), additionalLogInfo);
	}
	
	/**
	 * This method can be used to clean up small artifacts from geometries
	 * e.g. resulting from spatial overlay operations.
	 * 
	 * @param geom
	 * @return
	 */
	public Geometry eliminateOverlayArtifacts(Geometry geom, String additionalLogInfo) {
		
		Geometry sanitizedGeom;
		
		// MultiPolygon must be tested before GeometryCollection because it is a subclass of it.
		// Otherwise a MultiPolygon would be re-unified instead of filtered by area.
		if (geom instanceof MultiPolygon) {
			
			sanitizedGeom = eliminateSmallPolygons((MultiPolygon) geom, 1);
			
		} else if (geom instanceof GeometryCollection) {

			sanitizedGeom = unifyPolygonalPartsOfCollection((GeometryCollection) geom, additionalLogInfo);
			
		} else {

			sanitizedGeom = geom;
		}
		
		return sanitizedGeom;
	}
	
	/**
	 * Diese Methode vereinigt Polygone einer Liste von Polygonen zu einem einzigen Polygon.
	 * 
	 * @param listOfPolygonalGeometries
	 * @return
	 */
	public Geometry unifyPolygons(List<Geometry> listOfPolygonalGeometries) {
		
		if (listOfPolygonalGeometries == null || listOfPolygonalGeometries.isEmpty()) {
		
			return null;
			
		} else if (listOfPolygonalGeometries.size() == 1) {
					
			return listOfPolygonalGeometries.get(0);
		}
		 
		// Filtering happens only after the single-element shortcut, so a lone non-polygonal
		// geometry is returned as is. If filtering leaves nothing, get(0) below throws.
		listOfPolygonalGeometries = eliminateNonPolygonalGeometries(listOfPolygonalGeometries);
		
		Geometry[] geometriesToUnify = new Geometry[listOfPolygonalGeometries.size()];
		
		GeometryCollection gc = new GeometryCollection(
				listOfPolygonalGeometries.toArray(geometriesToUnify), listOfPolygonalGeometries.get(0).getFactory());

		Geometry unionGeom;
		
		try {
			
			// buffer(0) on a collection of polygons unions them. If it throws, the unary union is
			// tried, and a failure there propagates.
			unionGeom = gc.buffer(0);
			
		} catch (Exception e) {
		
			logger().warn("unifyPolygons: error doing union by buffering (stacktrace follows). Retry with unary union.", e);

			unionGeom = gc.union();
			
			logger().info("unifyPolygons: Success doing unary union!");
		}	
		
		printMultipartStatistics(unionGeom, "unifyPolygons");
		
		return unionGeom;
	}

	/**
	 * Helper method to eliminate all non-polygonal parts of a list of geometries e.g. lines and points.
	 * This method returns a list and unifies polygonal parts of GeometryCollection in the parameter list.
	 * 
	 * @param geometries
	 * @return list of polygonal geometries
	 */
	public List<Geometry> eliminateNonPolygonalGeometries(List<Geometry> geometries) {

		List<Geometry> listOfPolygonalGeometries = new ArrayList<>();

		for (Geometry geom : geometries) {

			// Polygonal is tested first, so a MultiPolygon is kept unchanged rather than
			// re-unified as a collection. Null elements, points and lines are dropped.
			if (geom instanceof Polygonal) {

				listOfPolygonalGeometries.add(geom);

			} else if (geom instanceof GeometryCollection) {

				listOfPolygonalGeometries
						.add(unifyPolygonalPartsOfCollection((GeometryCollection) geom, "eliminateNonPolygonalGeometries"));
			}
		}

		// Only whole dropped elements are counted. Parts removed from inside a collection are
		// logged by unifyPolygonalPartsOfCollection.
		int numberOfEliminatedNonPolygonalGeometries = geometries.size() - listOfPolygonalGeometries.size();

		if (numberOfEliminatedNonPolygonalGeometries > 0)

			logger().info(numberOfEliminatedNonPolygonalGeometries + " non-polygonal geometries were eliminated");

		return listOfPolygonalGeometries;
	}

	/**
	 * This method tries to eliminate some irritations of spatial operations
	 * like union or intersection. The goal is to get single-part geometries from 
	 * a multi-part geometry when a unify of some geometry parts results in a single-part polygon.
	 * 
	 * @param geom a polygon or a multipolygon
	 * @return unified geometry
	 */
	public Geometry unifyTouchingParts(Geometry geom, String additionalLogMessage) {
		
		// Single-part input is returned unchanged.
		if (geom.getNumGeometries() > 1) {
	
			geom = simplify(geom, additionalLogMessage);
	
			logger().debug("Trying to unify multipolygon. Initial size: " + geom.getArea()
						+ " numPoints = " + geom.getNumPoints());

			/* needed to get fuzzy results: one grid unit of the precision model */
			double bufferSize = 1 / precisionModel.getScale();
			
			// Growing each part by one grid unit makes parts closer than about two grid units
			// overlap, so the union merges them. With scale 100 the buffer is 0.01, which closes
			// gaps under 0.02.
			List<Geometry> geometries = new ArrayList<Geometry>();
			
			for (int i = 0; i < geom.getNumGeometries(); i++) {
			
				geometries.add(geom.getGeometryN(i).buffer(bufferSize));
			}
			
			geom = unifyPolygons(geometries);

			logger().trace("numGeometries after fuzzy unify = " + geom.getNumGeometries() + " size = " + geom.getArea());

			// Shrinking by the same amount restores the outline while keeping the merged joins.
			geom = geom.buffer(-bufferSize);

			logger().trace("size after defuzz " + geom.getArea() + " numPoints = " + geom.getNumPoints());
			
			geom = simplify(geom, "simplify after defuzz");

			geom = sanitizeGeometry(geom, "Sanitize " + additionalLogMessage).buffer(0);
		}
		
		return geom;
	}
	
	/**
	 * Inserts a new point to a line string, if the line intersects the point with
	 * a minimum distance above the given minimum vertex distance. The new point is inserted
	 * between the intersecting segment.
	 * 
	 * @param coordToAdd
	 * @param lineStringCoords
	 * @param minimumVertexDistance
	 * @return
	 */
	public Coordinate[] insertPointToIntersectingLineString(Coordinate coordToAdd, Coordinate[] lineStringCoords, double minimumVertexDistance) {
		
		// one grid unit of the precision model
		double bufferSize = 1 / precisionModel.getScale();
		
		// Uses geometryFactory and precisionModel, so setPrecisionModel must have been called.
		Point pointToAdd = geometryFactory.createPoint(coordToAdd);
		
		Geometry bufferOfPointToAdd = pointToAdd.buffer(bufferSize);
		
		ArrayList<Coordinate> newCoordinates = new ArrayList<Coordinate>();
		
		// Each segment contributes only its start coordinate, and the final coordinate is added
		// after the loop. An empty array fails there with an index exception, and a single
		// coordinate comes back unchanged.
		for (int i = 1; i < lineStringCoords.length; i++) {
			
			Coordinate coord1 = lineStringCoords[i - 1];
			
			Coordinate coord2 = lineStringCoords[i];
			
			newCoordinates.add(coord1);
			
			LineString lineString = geometryFactory.createLineString(new Coordinate[] { coord1, coord2 });
			
			if (bufferOfPointToAdd.intersects(lineString)) {
			
				// check distance
				Point point1 = geometryFactory.createPoint(coord1);
				Point point2 = geometryFactory.createPoint(coord2);
			
				// The point is inserted after coord1 of every segment passing within one grid unit
				// of it, so a line touching it in several segments receives it several times.
				// Nothing is inserted if either segment end is within minimumVertexDistance.
				if (point1.distance(pointToAdd) > minimumVertexDistance && 
						point2.distance(pointToAdd) > minimumVertexDistance) {
					
					// add point
					newCoordinates.add(coordToAdd);
				}
			}
		}
		
		newCoordinates.add(lineStringCoords[lineStringCoords.length - 1]);
		
		return newCoordinates.toArray(new Coordinate[newCoordinates.size()]);
	}

	/**
	 * Create a positive buffered geometry step by step: the geometry is buffered in
	 * steps of 1 (plus one step for the fractional rest), and after each step it is
	 * simplified with the step size as tolerance.
	 * 
	 * @param geometry
	 * @param bufferSize
	 * @return
	 */	
	public Geometry createSimplifiedPositiveBuffer(Geometry geometry, double bufferSize) {

		// A size of 2.5 gives two unit steps and a final 0.5 step, while 3.0 gives three unit
		// steps and no fractional step. Simplifying after every step keeps the vertex count from
		// growing with each buffer.
		double vorkommaAnteil = Math.floor(bufferSize);
		double nachkommaAnteil = bufferSize - Math.floor(bufferSize);
		
		Geometry bufferedGeometry = geometry;
		
		// iterate in 1m steps
		for (int i = 0; i < vorkommaAnteil; i++) {
			
			bufferedGeometry = simplifyBufferForGeometry(bufferedGeometry, 1);
		}
		
		// check if there is a non-vanishing "Nachkommaanteil"
		if (nachkommaAnteil > 0) {
			
			bufferedGeometry = simplifyBufferForGeometry(bufferedGeometry, nachkommaAnteil);
		}
		
		return bufferedGeometry;
	}

	/**
	 * Buffer a geometry and simplify it with the given tolerance.
	 * 
	 * @param geometry the geometry to process
	 * @param bufferSize the buffer and simplification size
	 * @return a buffered and simplified geometry
	 */
	private Geometry simplifyBufferForGeometry(Geometry geometry, double bufferSize) {
		
		geometry = geometry.buffer(bufferSize);
		// The simplification tolerance equals the distance just buffered.
		geometry = TopologyPreservingSimplifier.simplify(geometry, bufferSize);
		
		return geometry;
	}
	
	/**
	 * This method unifies two adjacent single-part geometries, e.g. polygons.<br/>
	 * It is basically a fuzzy union with slightly changed geometries. This method
	 * assumes that the geometries are similar in size.
	 * 
	 * @param geom1
	 * @param geom2
	 * @param unionErrorMessage
	 * @return
	 */
	public Geometry unifyAdjacentGeometries(Geometry geom1, Geometry geom2, String unionErrorMessage) {
		
		// one grid unit of the precision model
		double bufferSize = 1 / precisionModel.getScale();
		
		// with negative quadsegs we get the cut off behaviour
		int quadrantSegments = -3;
		
		// A negative quadrantSegments makes JTS use mitred joins with a mitre limit of 3, so
		// corners stay sharp. Each input grows by one grid unit so that nearly coincident edges
		// overlap and the union below yields one part.
		Geometry bufferedGeom1 = geom1.buffer(bufferSize, quadrantSegments);
		Geometry bufferedGeom2 = geom2.buffer(bufferSize, quadrantSegments);
		
		// do union
		Geometry bufferedResult = EnhancedPrecisionOp.union(bufferedGeom1, bufferedGeom2);
		
		// Shrinking by the same grid unit undoes the growth. Gaps closed while grown stay closed,
		// and with mitred joins the outline comes back close to the original.
		Geometry result = bufferedResult.buffer(-bufferSize, quadrantSegments);

		result = sanitizeGeometry(result, "Sanitize " + unionErrorMessage).buffer(0);
		
		printMultipartStatistics(result, "unifyAdjacentGeometries:");
		result = simplify(result, "simplify after defuzz");

		logger().debug("unifyAdjacent - statistics:");
		logger().debug("geom1 (points/size)= " + geom1.getNumPoints() + "/" + geom1.getArea()
				+ "  geom2 (points/size)= " + geom2.getNumPoints() + "/" + geom2.getArea());
		logger().debug("bufferedGeom1 (points/size)= " + bufferedGeom1.getNumPoints() + "/" + bufferedGeom1.getArea()
				+ "  bufferedGeom2 (points/size)= " + bufferedGeom2.getNumPoints() + "/" + bufferedGeom2.getArea());
		logger().debug("union (points/size)= " + result.getNumPoints() + "/" + result.getArea()
				+ "  size difference sum(geom1,geom2)/result = " + Math.abs((geom1.getArea() + geom2.getArea() - result.getArea())));
	
		// there may be small inner rings for which the perimeter is very high.
		// we eliminate all inner rings with perimiter/area ratio of 10 or more
		return eliminateInnerRingsWithBiggerPerimeterAreaRatio(result, 10.0);
	}

	/**
	 * Convenience method for printing statistics about geometry parts of a multipart geometry. It can be used to investigate
	 * what happens in spatial overlay operations.
	 * 
	 * @param result
	 * @param messagePrefix
	 */
	private void printMultipartStatistics(Geometry result, String messagePrefix) {

		// Per-part statistics are logged only for multi-part results.
		if (result.getNumGeometries() > 1) {

			logger().debug(messagePrefix + " result contains more than one part! Statistics:");
			
			for (int i = 0; i < result.getNumGeometries(); i++) {
				
				Geometry part = result.getGeometryN(i);
				
				logger().debug("part " + i + ": type=" + part.getGeometryType() + " size=" + part.getArea() + " numPoints=" + part
						.getCoordinates().length);
			}
		}
	}
	
	/**
	 * Reads an byte sequence of a geometry in WKB format into an actual JTS geometry object
	 * 
	 * @param wkbGeom
	 * @return
	 * @throws Exception
	 */
	public Geometry readGeometryFromWKB(byte[] wkbGeom) throws Exception {

		// Results are built by geometryFactory, so setPrecisionModel must run first.
		WKBReader wkbReader = new WKBReader(geometryFactory);
		return wkbReader.read(wkbGeom);
	}

	/**
	 * Reads an byte sequence of a geometry in WKB format into a string representation
	 * in WKT format.
	 * 
	 * @param wkbGeom
	 * @return
	 * @throws Exception
	 */
	public String wkb2wkt(byte[] wkbGeom) throws Exception {

		Geometry geom = readGeometryFromWKB(wkbGeom);

		return geom.toText();
	}
	
	/**
	 * Converts a geometry in WKT format to an actual JTS geometry object
	 * 
	 * @param wktGeom
	 * @return
	 * @throws Exception
	 */
	public Geometry readGeometryFromWKT(String wktGeom) throws Exception {

		// The reader is built with geometryFactory, so setPrecisionModel must run first.
		WKTReader wktReader = new WKTReader(geometryFactory);
		return wktReader.read(wktGeom);
	}
	
	/**
	 * Transform a geometry to a sequence of bytes in WKB format.
	 * 
	 * @param wktGeom
	 * @param useLittleEndian <code>true</code> if bytes shall be written in little endian order
	 * @return
	 * @throws Exception
	 */
	public byte[] wkt2wkb(String wktGeom, boolean useLittleEndian) throws Exception {

		Geometry geom = readGeometryFromWKT(wktGeom);
		
		// NDR writes little endian and XDR big endian.
		int endian = useLittleEndian ? WKBConstants.wkbNDR : WKBConstants.wkbXDR;
			
		// two-dimensional output
		WKBWriter wkbWriter = new WKBWriter(2, endian);
		
		// The writer's output dimension of 2 leaves out any Z values.
		return wkbWriter.write(geom);
	}

	/**
	 * Helper method which filters from the given geometries those geometries whose
	 * union with the given intersection geometry results in a single-part geometry.<br/>
	 * The union is done on a copy of each given geometry.
	 * 
	 * @param intersectionGeometry
	 * @param geometries
	 * @return
	 */
	public Collection<Geometry> getAsSinglePartUnifiableGeometries(Geometry intersectionGeometry, Collection<Geometry> geometries) {
		
		Collection<Geometry> intersectingGeometries = new ArrayList<Geometry>();
		
		for (Geometry geometry : geometries) {
			
			Geometry cloneGeometry = geometry.getFactory().createGeometry(geometry);
			
			// The union runs on a copy so the inputs stay untouched, and the originals are
			// collected. A geometry disjoint from intersectionGeometry yields two parts and is
			// left out.
			if (cloneGeometry.union(intersectionGeometry).getNumGeometries() == 1) {
				
				intersectingGeometries.add(geometry);
			}
		}
		
		return intersectingGeometries;
	}
	
	/**
	 * This method can be used to create a copy of a geometry with floating
	 * precision model. The SRID is transfered.
	 * 
	 * @param geom
	 * @return
	 */
	public Geometry changePrecisionModelToFloating(Geometry geom) {
		
		if (geom != null && !geom.getPrecisionModel().isFloating()) {

			return floatingGeometryFactory.createGeometry(geom);
		}

		else {

			return geom;
		}
	}

	/**
	 * Create a Polygon from the exterior ring of the given polygonal geometry
	 * 
	 * @param polygonalGeometry
	 * @return
	 */
	public Polygon getExteriorRingAsPolygon(Geometry polygonalGeometry) {
		
		Polygon p;
		
		// Non-polygonal input, including null, throws IllegalStateException.
		if (!(polygonalGeometry instanceof Polygonal)) {
		
			String errorMessage = "Given argument has not type Polygonal " + polygonalGeometry;
			logger().error(errorMessage);
			throw new IllegalStateException(errorMessage);
		}
		
		if (polygonalGeometry instanceof MultiPolygon) {
			// Only the first part of a MultiPolygon is used, and the other parts are ignored.
			p = (Polygon) polygonalGeometry.getGeometryN(0);
		} else {
			p = (Polygon) polygonalGeometry;
		}
		
		Polygon exteriorRingAsPolygon;
		
		if (p.getNumInteriorRing() == 0) {
		
			exteriorRingAsPolygon = p;
		}
		
		else {
		
			GeometryFactory factory = polygonalGeometry.getFactory();
			LinearRing exteriorRing = factory.createLinearRing(p.getExteriorRing().getCoordinates());
			exteriorRingAsPolygon = factory.createPolygon(exteriorRing, new LinearRing[0]);
		}
		
		return exteriorRingAsPolygon;
	}
	
	/**
	 * Simplifies the given geometry with {@link VWSimplifier}, using one grid unit
	 * of the precision model as tolerance.
	 * 
	 * @param geom, any polgon or multipolygon
	 * @return
	 */
	public Geometry simplifyVKMinimal(Geometry geom) {
		// One grid unit is the tolerance, so scale 1000 gives 0.001.
		double snapTolerance = 1.0 / getGeometryFactory().getPrecisionModel().getScale();
		return VWSimplifier.simplify(geom,snapTolerance);
	}
	
	/**
	 * Do in-out-buffer to correct slivers in parcels
	 * 
	 * @param geom the geometry to buffer
	 * @param distance the distance to use in buffer method
	 * @return buffered geometry
	 */
	public Geometry bufferInOut(Geometry geom, double distance) {
		// Shrinking first removes spikes and parts narrower than twice the distance, and growing
		// then restores the rest. A geometry thinner than 2×distance everywhere becomes empty. The
		// reverse order would fill gaps instead.
		Geometry bufferedGeom = geom.buffer(-distance).buffer(distance);
		logGeometryComparison(geom, bufferedGeom, " in bufferInOut");
		return bufferedGeom;
	}
	
	/**
	 * Transforms a point to a small square.
	 * The geometry type of the parameter must be point, otherwise the parameter is returned unaltered.
	 * 
	 * @param pointGeom
	 * @return square polygon around the point parameter
	 */
	public Geometry pointToSquare(Geometry pointGeom) {
		
		Geometry convertedGeometry = pointGeom;
		
		if (pointGeom instanceof Point) {
			
			double x = ((Point)pointGeom).getX();
			double y = ((Point)pointGeom).getY();
			
			// The side length is 0 until set, which gives a zero-area square. With side 2 at
			// (10,20) the corners are (9,21), (11,21), (11,19) and (9,19).
			double halfSide = getPointToSquareSideLength() / 2;
			
			Coordinate firstCoordinate = new Coordinate(x-halfSide, y+halfSide);
			
			// corners in clockwise order, closed with the first coordinate
			Coordinate[] coordinates = { 
					firstCoordinate,
					new Coordinate(x+halfSide, y+halfSide),
					new Coordinate(x+halfSide, y-halfSide),
					new Coordinate(x-halfSide, y-halfSide),
					firstCoordinate	};
				
			// the square gets a floating precision model and the SRID of the point
			GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(), pointGeom.getSRID());
			
			// The ring is closed by reusing the same firstCoordinate object as its last element.
			convertedGeometry = geometryFactory.createPolygon(coordinates);
		}
		
		return convertedGeometry;
	}

	/**
	 * @return the pointToSquareSideLength
	 */
	public double getPointToSquareSideLength() {
		return pointToSquareSideLength;
	}

	/**
	 * Specifies the side length of a square from a point which is created 
	 * by the method pointToSquare().
	 * 
	 * @param sideLength
	 */
	public void setPointToSquareSideLength(double sideLength) {
		this.pointToSquareSideLength = sideLength;
	}
}
