/*
 * JAXB-mapped named group of configured layers (element "layerGroup"); fields are bound directly
 * through annotations, with an optional exclusive flag.
 */
package de.evvomex.invekos.gisap.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="layerGroup")
@XmlType(propOrder={"name", "exclusive", "layers"})
public class LayerGroup {
	
	@XmlAttribute(name="name")
	private String name;
	
	@XmlAttribute(name="exclusive")
	private Boolean exclusive;
	
	@XmlElement(name="Layer")
	private List<InvekosLayer> layers = new ArrayList<InvekosLayer>();
	
	@XmlTransient
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}
	
	@XmlTransient
	public void setExclusive(Boolean exclusive) {
		this.exclusive = exclusive;
	}


	public Boolean getExclusive() {
		return exclusive == null ? false : exclusive;
	}
	
	
	List<InvekosLayer> getLayersList() {
		// Package-private and returns the live list, so changes by callers alter the group itself.
		return layers;
	}



	public void setLayers(ArrayList<InvekosLayer> layers) {
		this.layers = layers;
	}

}
