/*
 * Checks how Begehungsteiler divides a rectangular Schlag into inspection areas. The dynamic
 * division without a buffer yields one, two or three parts depending on area. The horizontal
 * division keeps a 5 m buffer before halving.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Envelope;

/**
 * ÖR 5 inspection areas (Begehung): a Schlag under 1 ha stays whole, under 5 ha it is cut in two
 * across its longer side, from 5 ha on in three.
 */
public class BegehungsteilerTest {

	private final GeometryFactory gf = new GeometryFactory();

	/**
	 * Axis-aligned rectangle at a fixed offset, so its area is breite × hoehe; every expected area
	 * below derives from that product.
	 */
	private Geometry rechteck(double breite, double hoehe) {
		return gf.toGeometry(new Envelope(360000, 360000 + breite, 5470000, 5470000 + hoehe));
	}

	@Test
	public void schlagIsDividedIntoOneTwoOrThreeInspectionAreasBySize() {
		Begehungsteiler teiler = new Begehungsteiler();

		// 50 × 100 = 5000 stays a single part with the full area.
		Geometry klein = teiler.calculateTeilungDynamischOhnePuffer(rechteck(50, 100));
		assertEquals(1, klein.getNumGeometries());
		assertEquals(5000, klein.getArea(), 0.01);

		// 100 × 400 = 40000, cut into two halves of 20000 each.
		Geometry mittel = teiler.calculateTeilungDynamischOhnePuffer(rechteck(100, 400));
		assertEquals(2, mittel.getNumGeometries());
		assertEquals(20000, mittel.getGeometryN(0).getArea(), 0.01);
		assertEquals(20000, mittel.getGeometryN(1).getArea(), 0.01);

		// 400 × 200 = 80000; the smallest of the three parts is taken as the middle strip, 0.32 ×
		// 80000 = 25600.
		Geometry gross = teiler.calculateTeilungDynamischOhnePuffer(rechteck(400, 200));
		assertEquals(3, gross.getNumGeometries());
		assertEquals(80000, gross.getArea(), 0.01);
		double mitte = Math.min(gross.getGeometryN(0).getArea(), Math.min(gross.getGeometryN(1).getArea(), gross.getGeometryN(2).getArea()));
		assertEquals("middle strip 32 % of the longer side", 0.32 * 80000, mitte, 0.01);
	}

	@Test
	public void symmetricSchlagIsCutIntoTwoEqualInspectionAreasInsideTheBuffer() {
		// 210 × 110 shrunk by 5 m on every side leaves 200 × 100 = 20000, split into two parts of
		// 10000.
		Geometry teile = new Begehungsteiler().calculateTeilungHorizontal5mPuffer(rechteck(210, 110));

		assertEquals(2, teile.getNumGeometries());
		assertEquals(10000, teile.getGeometryN(0).getArea(), 0.01);
		assertEquals(10000, teile.getGeometryN(1).getArea(), 0.01);
	}
}
