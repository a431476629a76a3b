/*
 * JAXB-mapped description of one configured map layer (element "Layer"), linking configuration
 * data such as data source, SLD, CQL filter, visibility and a year range to a live uDig layer. The
 * feature services are static and shared by every instance, set once through injectDependencies,
 * because JAXB creates instances through the no-argument constructor. The uDig layer is held in an
 * inherited field; attaching it and changing selectability both push the selectable flag into it,
 * so the two setters may be called in either order.
 */
package de.evvomex.invekos.gisap.layer;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.IOException;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.filter.text.cql2.CQL;
import org.geotools.filter.text.cql2.CQLException;
import org.locationtech.udig.project.Interaction;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

@XmlRootElement(name="Layer")
@XmlType(propOrder={"name", "id", "dataResource", "dataName", "cqlFilter", "description", "visible", "editable", "selectable", "showInTree",
					"defaultInPreferences", "icon", "sld", "httpAuth",	"order", "visibleUntilScale", 
					"von", "bis"})
public class InvekosLayer extends AbstractGisapLayerMetaInfo {

	// Static and shared by all layers; remain null until injectDependencies has been called.
	private static SimpleFeatureSourceRetriever featureSourceRetriever;
	private static FeatureFilterCreator filterCreator;
	private static FeatureUtil featureUtil;
	
	private String id;
	private String name;
	private String dataResource;
	private String dataName;
	private Filter cqlFilter;
	private String description;
	// Boxed flags such as visible, editable and showInTree stay null when the XML omits them, and
	// their getters return that null unchanged.
	private Boolean visible;
	private Boolean editable;
	private boolean selectable;
	private boolean defaultInPreferences;
	private String sld;
	private Integer order;
	private Integer visibleUntilScale;
	private String icon;
	private Boolean showInTree;
	private boolean httpAuth;
	private boolean visibilityChangedDueToScale;
	// Optional inclusive year range; absent bounds are read as open through getVon and getBis.
	private Integer von;
	private Integer bis;
	
	public static void injectDependencies(SimpleFeatureSourceRetriever featureSourceRetriever,
										  FeatureFilterCreator filterCreator, 
										  FeatureUtil featureUtil) {
		InvekosLayer.featureSourceRetriever = featureSourceRetriever;
		InvekosLayer.filterCreator = filterCreator;
		InvekosLayer.featureUtil = featureUtil;
	}	

	// Default-Konstruktor, der von JAXB benoetigt wird
	public InvekosLayer() {
		injectDependencies(filterCreator, featureUtil);
	}

	
	public String getDataResource() {
		return dataResource;
	}
	
	public void setDataResource(String dataResource) {
		this.dataResource = dataResource;
	}
	public String getDataName() {
		return dataName;
	}
	
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Boolean isVisible() {
		return visible;
	}

	
	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	
	public Boolean isEditable() {
		return editable;
	}
	
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	
	public boolean isSelectable() {
		return selectable;
	}

	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		// Keeps the attached uDig layer's SELECT interaction in step with the flag; does nothing
		// while no uDig layer is attached.
		setSelectableInUdigLayer();
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	@XmlTransient
	public Layer getUdigLayer() {
		return udigLayer;
	}
	
	public void setUdigLayer(Layer udigLayer) {
		this.udigLayer = udigLayer;
		setSelectableInUdigLayer();
	}
	
	private void setSelectableInUdigLayer() {
		if (udigLayer != null) {
			udigLayer.setInteraction(Interaction.SELECT, selectable);
		}
	}

	
	public String getIcon() {
		return icon;
	}

	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Boolean getShowInTree() {
		return showInTree;
	}

	public void setShowInTree(Boolean showInTree) {
		this.showInTree = showInTree;
	}


	public boolean getDefaultInPreferences() {
		return defaultInPreferences;
	}

	public void setDefaultInPreferences(boolean defaultInPreferences) {
		this.defaultInPreferences = defaultInPreferences;
	}



	@Override
	public SimpleFeatureSource getFeatureSource() throws IOException {
		// Returns null rather than failing when no uDig layer is attached; otherwise requires the
		// static retriever to have been injected.
		return udigLayer == null ? null : featureSourceRetriever.retrieveFromLayer(udigLayer);
	}
	
	
	public boolean hasUdigLayer() {
		if (udigLayer != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	public boolean isUdigLayerVisible() {
		if (udigLayer != null && udigLayer.isVisible()) {
			return true;
		}
		return false;
	}

	
	public boolean isShapefileLayer() {
		// The suffix test is case-sensitive, so "roads.shp" matches but "roads.SHP" does not.
		if (getDataName() != null && getDataName().endsWith(".shp")) {
			return true;
		}
		return false;
	}


	
	public boolean isHttpAuth() {
		return httpAuth;
	}


	
	public void setHttpAuth(boolean httpAuth) {
		this.httpAuth = httpAuth;
	}


	public String getSld() {
		return sld;
	}

	public void setSld(String sld) {
		this.sld = sld;
	}
	
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public void setVisibleUntilScale(Integer scale) {
		visibleUntilScale = scale;
	}

	public Integer getVisibleUntilScale() {
		return visibleUntilScale;
	}

	@XmlAttribute(name="von")
	public Integer getVon() {
		// A missing lower bound becomes 0, so any non-negative year passes the lower check.
		return von == null ? 0 : von;
	}

	public void setVon(Integer von) {
		this.von = von;
	}

	@XmlAttribute(name="bis")
	public Integer getBis() {
		// A missing upper bound becomes Integer.MAX_VALUE, leaving the range open at the top.
		return bis == null ? Integer.MAX_VALUE : bis;
	}

	public void setBis(Integer bis) {
		this.bis = bis;
	}


	/**
	 * @return the visibilityChangedDueToScale
	 */
	public boolean visibilityChangedDueToScale() {
		return visibilityChangedDueToScale;
	}

	/**
	 * @param change the visibilityChangedDueToScale to set
	 */
	public void setVisibilityChangedDueToScale(boolean change) {
		this.visibilityChangedDueToScale = change;
	}

	@Override
	public String toString() {
		return "[ID="+String.valueOf(id) + " udigLayer="+udigLayer+"]";
	}
	
	public String getCqlFilter() {
		// Serializes the parsed filter back to CQL text, which may differ in form from the text
		// originally given; no filter yields an empty string.
		return cqlFilter == null ? "" : CQL.toCQL(cqlFilter);
	}

	@XmlElement(name="cqlFilter")
	public void setCqlFilter(String cqlFilterExpression) throws CQLException {
		// Null or empty input clears the filter instead of parsing.
		if (cqlFilterExpression == null || cqlFilterExpression.isEmpty()) {
			cqlFilter = null;
		}
		else {
			// The Mapserver optimization runs on the raw expression, before session placeholders
			// are replaced with their values; the result is then parsed. A CQLException from
			// parsing propagates, and the previous filter is kept.
			String optimizedFilter = CQLFilter.optimizeForMapserver(cqlFilterExpression);
			String optimizedFilterWithReplacedVariables = ConfigFileVariables.getInstance().replacePlaceholdersWithSessionValues(optimizedFilter);
			this.cqlFilter = CQL.toFilter(optimizedFilterWithReplacedVariables);
		}
	}
	public Filter getFilter() {
		return cqlFilter;
	}
	
	public boolean isValidForJahr(Integer jahr) {
		// Bounds are inclusive: with von 2015 and no bis, 2015 and 2020 are both valid, 2014 is
		// not; a null year is never valid.
		if (jahr != null && getVon() <= jahr && getBis() >= jahr) {
			return true;
		}
		return false;
	}
	
}
