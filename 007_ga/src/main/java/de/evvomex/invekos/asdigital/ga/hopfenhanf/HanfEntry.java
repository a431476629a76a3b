/*
 * Row of the Hanf table that adds Menge and two Antrag fields to the inherited Schlag and Sorte.
 * In the working table every field holds a GA field name, and in the backup table it holds that
 * field's value.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import de.evvomex.invekos.asdigital.ga.GaTabellenEntry;

import java.util.ArrayList;

public class HanfEntry extends GaTabellenEntry {

	private String hanfMenge;
	private String hanfAntragHaupt;
	private String hanfAntragZwisch;

	public String getHanfMenge() {
		return hanfMenge;
	}

	public void setHanfMenge(String hanfMenge) {
		this.hanfMenge = hanfMenge;
	}

	public String getHanfAntragHaupt() {
		return hanfAntragHaupt;
	}

	public void setHanfAntragHaupt(String hanfAntragHaupt) {
		this.hanfAntragHaupt = hanfAntragHaupt;
	}

	public String getHanfAntragZwisch() {
		return hanfAntragZwisch;
	}

	public void setHanfAntragZwisch(String hanfAntragZwisch) {
		this.hanfAntragZwisch = hanfAntragZwisch;
	}

	@Override
	public boolean isTextfeld(String feldname) {
		// A name counts as text only if it equals the stored Schlag, Sorte or Menge string.
		if (feldname.equals(getSchlag()) || feldname.equals(getSorte()) || feldname.equals(hanfMenge)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCheckbox(String feldname) {
		// The two Antrag fields are the checkboxes, so any other name is neither.
		if (feldname.equals(hanfAntragHaupt) || feldname.equals(hanfAntragZwisch)) {
			return true;
		}
		return false;
	}

	@Override
	public ArrayList<String> getAllFieldsForThisEntry() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(getSchlag());
		result.add(getSorte());
		result.add(hanfMenge);
		result.add(hanfAntragHaupt);
		result.add(hanfAntragZwisch);
		return result;
	}

}
