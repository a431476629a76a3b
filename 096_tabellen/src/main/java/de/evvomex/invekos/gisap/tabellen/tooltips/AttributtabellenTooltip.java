/*
 * Data holder for one tooltip row: a view ID, a table name and the tooltip text. Its getter and
 * setter pairs are the properties JAXB binds when the list is read from XML.
 */
package de.evvomex.invekos.gisap.tabellen.tooltips;

public class AttributtabellenTooltip {
	
	private String viewID;
	private String tabellenname;
	private String tooltip;
	
	public void setViewID(String viewID) {
		this.viewID = viewID;
	}
	
	public String getViewID() {
		return viewID;
	}
	
	public void setTabellenname(String tabellenname) {
		this.tabellenname = tabellenname;
	}
	
	public String getTabellenname() {
		return tabellenname;
	}
	
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	
	public String getTooltip() {
		return tooltip;
	}
}
