/* Stand-in for GeoTools (not the real library): the rules for one feature type: a plain holder. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FeatureTypeStyle {

	private final Set<String> featureTypeNames = new LinkedHashSet<>();
	private final List<Rule> rules = new ArrayList<>();

	public List<Rule> rules() {
		return rules;
	}

	public Set<String> featureTypeNames() {
		return featureTypeNames;
	}

	@Override
	public String toString() {
		return "FeatureTypeStyle[" + featureTypeNames + ", " + rules + "]";
	}
}
