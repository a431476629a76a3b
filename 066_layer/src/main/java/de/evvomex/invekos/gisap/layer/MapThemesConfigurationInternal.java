package de.evvomex.invekos.gisap.layer;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Der Inhalt der Kartenthemen-Konfigurationsdatei.
 * - eine Liste von Layer-Gruppen<br>
 * - das Koordinatenreferenzsystem
 *
 *
 */
/**
 * Die Annotation dient der Unterstützung des Auslesens der XML-Datei.
 */
@XmlRootElement(
		namespace = "de.evvomex.invekos.layer",
		name = "Karthemen-Konfiguration")
@XmlType(
		propOrder = {"layerGroups", "crsCode", "crsShort"})
public class MapThemesConfigurationInternal {

	// JAXB fills this list from the repeated "LayerGroup" elements.
	private ArrayList<LayerGroup> layerGroups;

	private String crs;

	private String crsCode;
	private String crsShort;

	/**
	 * @return the layerGroups
	 */
	public ArrayList<LayerGroup> getLayerGroups() {
		return layerGroups;
	}

	/**
	 * @param layerGroups the layerGroups to set
	 */
	@XmlElement(
			name = "LayerGroup")
	public void setLayerGroups(ArrayList<LayerGroup> layerGroups) {
		this.layerGroups = layerGroups;
	}

	// The names in propOrder on the class must match these property names. Renaming a getter or
	// setter therefore requires updating propOrder.
	@XmlElement(
			name = "crsCode")
	public String getCrsCode() {
		return crsCode;
	}

	// JAXB uses this setter together with the annotated getter to fill the value.
	public void setCrsCode(String crs_code) {
		this.crsCode = crs_code;
	}

	@XmlElement(
			name = "crsShort")
	public String getCrsShort() {
		return crsShort;
	}

	public void setCrsShort(String crsShort) {
		this.crsShort = crsShort;
	}
}
