/*
 * Computes inspection areas from a plot geometry by cutting it with straight or U-shaped lines,
 * choosing the number of cuts by comparing the area with two thresholds.
 * calculateTeilungDynamischOhnePuffer, which Begehung uses, cuts across the longer side of the
 * bounding box. calculateTeilungHorizontal5mPuffer first shrinks the area by 5 units and cuts only
 * horizontally. Both pass every cut through splitGeometry, which uses uDig's SplitStrategy and
 * packs the parts into a MultiPolygon.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.tools.geometry.split.SplitStrategy;

/**
 * Algorithmen zum Teilen von Flächen in Teilflächen mit Bedingungen... 
 */
public class Begehungsteiler {
	
	/**
	 * Area thresholds in square metres: below the first the area stays whole, below the second it
	 * is cut once, and above that it is cut twice.
	 */
	private final static int UNTERGRENZE_EINFACHTEILUNG_IN_QM = 10_000;
	private final static int UNTERGRENZE_ZWEIFACHTEILUNG_IN_QM = 50_000;
	
	
	public Geometry calculateTeilungHorizontal5mPuffer(Geometry zuTeilendeGeom) {
		// The negative buffer shrinks the area inward by 5 units on every side. The thresholds
		// below are still measured on the unshrunk geometry.
		Geometry innereFlaeche = zuTeilendeGeom.buffer(-5);
		Geometry begehungsGeom;
		if (zuTeilendeGeom.getArea() < UNTERGRENZE_EINFACHTEILUNG_IN_QM) {
			begehungsGeom = innereFlaeche;
		} else {
			double xMin = innereFlaeche.getEnvelopeInternal().getMinX();
			double xMax = innereFlaeche.getEnvelopeInternal().getMaxX();
			if (zuTeilendeGeom.getArea() < UNTERGRENZE_ZWEIFACHTEILUNG_IN_QM) {
				double yCenter = innereFlaeche.getCentroid().getY();
				begehungsGeom = extractTwoBiggestParts(splitGeometryHorizontal(innereFlaeche, yCenter, xMin, xMax));
			} else {
				Envelope innerEnvelope = innereFlaeche.getEnvelopeInternal();
				// Example: an inner centroid y of 300 with an inner height of 500 puts the cut at
				// 300 - 80 = 220.
				double y16ProzentCentroid = innereFlaeche.getCentroid().getY() - (innerEnvelope.getMaxY() - innerEnvelope.getMinY()) * 0.16;
				Geometry tmpSplitGeom = extractTwoBiggestParts(splitGeometryHorizontal(innereFlaeche, y16ProzentCentroid, xMin, xMax));
				tmpSplitGeom = extractTwoBiggestParts(tmpSplitGeom);
				Geometry groessereSplitGeom;
				Geometry kleinereSplitGeom;
				if (tmpSplitGeom.getGeometryN(0).getArea() > tmpSplitGeom.getGeometryN(1).getArea()) {
					groessereSplitGeom = tmpSplitGeom.getGeometryN(0);
					kleinereSplitGeom  = tmpSplitGeom.getGeometryN(1);
				} else {
					groessereSplitGeom = tmpSplitGeom.getGeometryN(0);
					kleinereSplitGeom  = tmpSplitGeom.getGeometryN(1);
				}
				// Index 0 holds the largest part, because extractTwoBiggestParts sorts largest
				// first. That part is halved again at its own centroid y, and the result combines
				// both halves with the smaller part.
				tmpSplitGeom = splitGeometryHorizontal(groessereSplitGeom, groessereSplitGeom.getCentroid().getY(), xMin, xMax);
				begehungsGeom = innereFlaeche.getFactory().createMultiPolygon(new Polygon[] { 
					(Polygon) tmpSplitGeom.getGeometryN(0),
					(Polygon) tmpSplitGeom.getGeometryN(1),
					(Polygon) kleinereSplitGeom });
			}
		}
		return begehungsGeom;
	}
	
	private Geometry splitGeometryHorizontal(Geometry geom, double y, double xMin, double xMax) {
		// The line runs from xMin to xMax at height y. Callers pass envelope bounds, so the line
		// spans the whole shape.
		LineString splitLine = geom.getFactory().createLineString(new Coordinate[] {
			new Coordinate(xMin, y),          new Coordinate(xMax, y) });
		return splitGeometry(geom, splitLine);
	}

	private Geometry splitGeometry(Geometry geom, LineString splitLine) {
		List<Geometry> splitParts = new SplitStrategy(splitLine).split(geom);
		// The parts go into a Polygon array, so a part of any other geometry type raises
		// ArrayStoreException.
		return geom.getFactory().createMultiPolygon(splitParts.toArray(new Polygon[splitParts.size()]));
	}

	private Geometry splitGeometryVertical(Geometry geom, double x, double yMin, double yMax) {
		LineString splitLine = geom.getFactory().createLineString(new Coordinate[] {
			new Coordinate(x, yMin),          new Coordinate(x, yMax) });
		return splitGeometry(geom, splitLine);
	}

	
	/**
	 * Returns the two largest parts (or the only part), largest first, ranked by area.
	 */
	private Geometry extractTwoBiggestParts(Geometry splitParts) {
		List<Polygon> sortedSplitParts = new ArrayList<>();
		for (int i = 0; i < splitParts.getNumGeometries(); i++) {
			Geometry splitPart = splitParts.getGeometryN(i);
			sortedSplitParts.add((Polygon)splitPart);
		}
		// Comparing b before a sorts the parts by descending area.
		Collections.sort(sortedSplitParts, (a, b) -> Double.compare(b.getArea(), a.getArea()));
		List<Polygon> biggestParts = sortedSplitParts.subList(0, Math.min(2, sortedSplitParts.size()));
		return splitParts.getFactory().createMultiPolygon(biggestParts.toArray(new Polygon[biggestParts.size()]));
	}
	
	
	public Geometry calculateTeilungDynamischOhnePuffer(Geometry zuTeilendeGeom) {
		Geometry begehungsGeom;
		if (zuTeilendeGeom.getArea() < UNTERGRENZE_EINFACHTEILUNG_IN_QM) {
			// Below 10,000 the result is a copy, so later changes to it leave the plot's own
			// geometry untouched.
			begehungsGeom = zuTeilendeGeom.copy();
		} else {
			Envelope envelope = zuTeilendeGeom.getEnvelopeInternal();
			double xBreite = envelope.getMaxX() - envelope.getMinX();
			double xMin = envelope.getMinX();
			double yMin = envelope.getMinY();
			double yHoehe = envelope.getMaxY() - yMin;
			double xMitte = xMin + xBreite / 2;
			double yMitte = yMin + yHoehe / 2;
			if (zuTeilendeGeom.getArea() < UNTERGRENZE_ZWEIFACHTEILUNG_IN_QM) {
				// Cuts across the longer side. A box 100 wide and 300 high gets a horizontal line
				// at yMitte, and a box 300 wide and 100 high gets a vertical one at xMitte. Equal
				// sides take the vertical cut.
				if (xBreite < yHoehe) {
					begehungsGeom = splitGeometryHorizontal(
						zuTeilendeGeom, 
						yMitte, 
						xMin, envelope.getMaxX()); 
				} else {
					begehungsGeom = splitGeometryVertical(
						zuTeilendeGeom, 
						xMitte, 
						yMin, 
						envelope.getMaxY());
				}
			} else {
				// Share of the box size on each side of the centre, so the middle strip spans 2 ×
				// 0.16 = 32 % of the box.
				final double mittlererTeilGroessenFaktor = 0.16;
				LineString tripleSplitLine;
				if (xBreite < yHoehe) {
					// Example: yMin 0 and height 400 give yMitte 200, so the lines lie at 136 and
					// 264 and the middle strip is 128 high.
					double y16ProzUnterMitte = yMitte - yHoehe * mittlererTeilGroessenFaktor;
					double y16ProzUeberMitte = yMitte + yHoehe * mittlererTeilGroessenFaktor;
					double xMax = envelope.getMaxX();
					// The four points form a U that runs along the lower line, up the right edge
					// and back along the upper line, so a single split call makes both cuts.
					tripleSplitLine = zuTeilendeGeom.getFactory().createLineString(new Coordinate[] {
						new Coordinate(xMin, y16ProzUnterMitte),
						  new Coordinate(xMax, y16ProzUnterMitte),          
								  new Coordinate(xMax, y16ProzUeberMitte),
								    new Coordinate(xMin, y16ProzUeberMitte) });
				} else {
					double x16ProzLinksMitte = xMitte - xBreite * mittlererTeilGroessenFaktor;
					double x16ProzRechtsMitte = xMitte + xBreite * mittlererTeilGroessenFaktor;
					double yMax = envelope.getMaxY();
					tripleSplitLine = zuTeilendeGeom.getFactory().createLineString(new Coordinate[] {
						new Coordinate(x16ProzLinksMitte, yMin),
						  new Coordinate(x16ProzLinksMitte, yMax),
								  new Coordinate(x16ProzRechtsMitte, yMax),
								    new Coordinate(x16ProzRechtsMitte, yMin) });
				}
				begehungsGeom = splitGeometry(zuTeilendeGeom, tripleSplitLine);
			}
		}
		return begehungsGeom;
	}
}
