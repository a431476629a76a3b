/*
 * Holds one entry of a second code list: its type, its allowed combinations as lists of strings,
 * an optional weighting and three permission flags. Every member is a plain accessor with no
 * derived logic.
 */
package de.evvomex.invekos.gisap.domainobjects;

import java.util.List;

public class CodeB extends CodelisteObjectWithIntCode {

	private String typ;

	/**
	 * Stored by reference as given, so later changes to the caller's lists show through
	 * getKombinationen.
	 */
	private List<List<String>> kombinationen;

	private boolean isVertragspflichtig;

	private Double gewichtung;

	private boolean isNeuerfassungErlaubt;

	private boolean isNeuantragErlaubt;

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public void setKombinationen(List<List<String>> kombinationen) {
		this.kombinationen = kombinationen;
	}

	public List<List<String>> getKombinationen() {
		return kombinationen;
	}

	public boolean isVertragspflichtig() {
		return this.isVertragspflichtig;
	}

	public void setVertragspflichtig(boolean hasNummerierung) {
		this.isVertragspflichtig = hasNummerierung;
	}

	public void setGewichtung(Double gewichtung) {
		this.gewichtung = gewichtung;
	}

	/**
	 * May be null; it is returned boxed, like CodeA's getGewichtungsfaktor.
	 */
	public Double getGewichtung() {
		return this.gewichtung;
	}

	/**
	 * Backed by the field isNeuerfassungErlaubt; only this getter and setNacherfassungErlaubt
	 * touch it.
	 */
	public boolean isNacherfassungErlaubt() {
		return this.isNeuerfassungErlaubt;
	}

	public void setNacherfassungErlaubt(boolean newValue) {
		this.isNeuerfassungErlaubt = newValue;
	}

	public boolean isNeuantragErlaubt() {
		return this.isNeuantragErlaubt;
	}

	public void setNeuantragErlaubt(boolean newValue) {
		this.isNeuantragErlaubt = newValue;
	}

}
