/*
 * Code-list entry with nullable minimum and maximum widths, whose kta and text properties are
 * aliases for the inherited code and designation.
 */
package de.evvomex.invekos.gisap.domainobjects;

public class Streifentyp extends CodelisteObject {

	private Integer mindestbreite;
	private Integer maximalbreite;

	public Integer getMindestbreite() {
		return mindestbreite;
	}

	public void setMindestbreite(Integer mindestbreite) {
		this.mindestbreite = mindestbreite;
	}

	public Integer getMaximalbreite() {
		return maximalbreite;
	}

	public void setMaximalbreite(Integer maximalbreite) {
		this.maximalbreite = maximalbreite;
	}

	/**
	 * Reads and writes go through the parent, so setKta and setCode change the same value.
	 */
	public String getKta() {
		return super.getCode();
	}

	public void setKta(String code) {
		super.setCode(code);
	}

	public String getText() {
		return super.getBezeichnung();
	}

	public void setText(String text) {
		super.setBezeichnung(text);
	}
}
