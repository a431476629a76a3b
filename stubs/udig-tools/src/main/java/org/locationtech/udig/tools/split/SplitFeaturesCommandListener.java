/* Stand-in for the uDig platform (not the real library): told by SplitFeaturesCommand before a split (may veto it) and for every part feature after it. */
package org.locationtech.udig.tools.split;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

public interface SplitFeaturesCommandListener {

	/**
	 * @param splitFeatures the features about to be split
	 * @return false to stop the split
	 */
	default boolean onSplitStarting(List<SimpleFeature> splitFeatures) {
		return true;
	}

	/**
	 * Called for each part feature of a split feature before it is stored.
	 *
	 * @param splitPartFeature the part feature
	 * @param partNumber its number, from 1
	 * @param partCount the number of parts of the split feature
	 */
	default void featureAfterSplit(SimpleFeature splitPartFeature, int partNumber, int partCount) {
	}
}
