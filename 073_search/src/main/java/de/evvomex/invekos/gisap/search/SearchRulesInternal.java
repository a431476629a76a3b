/*
 * Plain JAXB binding for the root element SearchRules; its two child elements are bound through
 * the annotated getters in the order flikPrefix, then ALKFeatureSource.
 */
package de.evvomex.invekos.gisap.search;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "SearchRules")
@XmlType(propOrder = {"flikPrefix", "alkFeatureSource"})
public class SearchRulesInternal {

	private String flikPrefix;
	private String alkFeatureSource;

	@XmlElement(name = "flikPrefix")
	public String getFlikPrefix() {
		return this.flikPrefix;
	}

	public void setFlikPrefix(String flikPrefix) {
		this.flikPrefix = flikPrefix;
	}

	// The XML element is spelled ALKFeatureSource, with different capitalisation from the Java
	// property.
	@XmlElement(name = "ALKFeatureSource")
	public String getAlkFeatureSource() {
		return this.alkFeatureSource;
	}

	public void setAlkFeatureSource(String alkFeatureSource) {
		this.alkFeatureSource = alkFeatureSource;
	}

}
