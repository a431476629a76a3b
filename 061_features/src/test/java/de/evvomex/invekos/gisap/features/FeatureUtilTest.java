/*
 * Checks that createInitializedFeature drops the source feature's ID. Added to a
 * DefaultFeatureCollection that already holds a feature with that ID, the copy increases the size
 * instead of replacing the existing feature.
 */
package de.evvomex.invekos.gisap.features;

import static org.junit.Assert.assertEquals;

import org.geotools.data.DataUtilities;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Test;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Area updates: a feature of the update file joins those of the pi file; both files have the same name, so
 * their store ids ("vak_pi0042.2") are alike, and the new feature must not take the place of the present one.
 */
public class FeatureUtilTest {

	@Test
	public void initializedFeatureGetsAnIdOfItsOwn() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("vak_pi0042", "ID:Integer");
		DefaultFeatureCollection features = new DefaultFeatureCollection();
		features.add(SimpleFeatureBuilder.build(type, new Object[] { 602 }, "vak_pi0042.2"));

		// Both features are built with "vak_pi0042.2"; only the initialised copy gets a generated
		// ID, so the size becomes 2, not 1.
		features.add(new FeatureUtil().createInitializedFeature(SimpleFeatureBuilder.build(type, new Object[] { 603 }, "vak_pi0042.2")));

		assertEquals(2, features.size());
	}
}
