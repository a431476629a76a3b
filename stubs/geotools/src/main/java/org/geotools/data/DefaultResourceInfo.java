/* Stand-in for GeoTools (not the real library): a plain holder of resource information. */
package org.geotools.data;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class DefaultResourceInfo implements ResourceInfo {

	private String name;
	private String title;
	private String description;
	private Set<String> keywords = new LinkedHashSet<>();
	private URI schema;
	private ReferencedEnvelope bounds;
	private CoordinateReferenceSystem crs;

	public DefaultResourceInfo() {
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Set<String> getKeywords() {
		return keywords;
	}

	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}

	/**
	 * Stored only: no getter returns the schema or the bounds, unlike GeoTools' getSchema and
	 * getBounds.
	 */
	public void setSchema(URI schema) {
		this.schema = schema;
	}

	public void setBounds(ReferencedEnvelope bounds) {
		this.bounds = bounds;
	}

	@Override
	public CoordinateReferenceSystem getCRS() {
		return crs;
	}

	public void setCRS(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}
}
