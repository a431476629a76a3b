/* Stand-in for GeoTools (not the real library): the rules for one feature type: a plain holder. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FeatureTypeStyle {

	private String name;
	private final Set<String> featureTypeNames = new LinkedHashSet<>();
	private final List<Rule> rules = new ArrayList<>();

	public List<Rule> rules() {
		return rules;
	}

	public Set<String> featureTypeNames() {
		return featureTypeNames;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "FeatureTypeStyle[" + featureTypeNames + ", " + rules + "]";
	}
}
