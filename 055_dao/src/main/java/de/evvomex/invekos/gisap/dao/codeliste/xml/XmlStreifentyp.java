/*
 * One Streifentyp entry: the KTA element is stored as the inherited code and Text as Bezeichnung,
 * while Mindestbreite and Maximalbreite are read as ints.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import javax.xml.bind.annotation.XmlElement;

public class XmlStreifentyp extends XmlObject {

	/**
	 * Both widths stay 0 when their element is missing, since an int field has no null.
	 */
	private int mindestbreite;
	private int maximalbreite;

	public XmlStreifentyp() {
		super();
	}

	@XmlElement(name = "KTA")
	public String getKta() {
		return super.getCode();
	}

	public void setKta(String kta) {
		super.setCode(kta);
	}

	@XmlElement(name = "Text")
	public String getText() {
		return super.getBezeichnung();
	}

	public void setText(String text) {
		super.setBezeichnung(text);
	}

	@XmlElement(name = "Mindestbreite")
	public int getMindestbreite() {
		return mindestbreite;
	}

	public void setMindestbreite(int min) {
		this.mindestbreite = min;
	}

	@XmlElement(name = "Maximalbreite")
	public int getMaximalbreite() {
		return maximalbreite;
	}

	public void setMaximalbreite(int max) {
		this.maximalbreite = max;
	}

}
