/*
 * Extends the seed entry with a nullable quantity that its setter stores and its getter returns
 * unchanged.
 */
package de.evvomex.invekos.gisap.sl.saatgut;

import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;

public class SaatgutEntrySL extends SaatgutEntry{

	private Integer menge;

	public void setSaatgutMenge(Integer menge) {
		this.menge = menge;
		
	}

	public Integer getSaatgutMenge() {
		return menge;
	}
}
