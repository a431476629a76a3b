/* Stand-in for the IFK form component of de.saarland.lal (not the real library): one failed
 * plausibility check, with its message, the form field it refers to and whether it is a hard error
 * (blocks finishing) or a warning. */
package de.saarland.lal.ifk;

public class PlausiFehler {

	private final String fehlermeldung;
	private final String ciraliFeld;
	private final boolean hart;

	public PlausiFehler(String fehlermeldung, String ciraliFeld, boolean hart) {
		this.fehlermeldung = fehlermeldung;
		this.ciraliFeld = ciraliFeld;
		this.hart = hart;
	}

	public String getFehlermeldung() {
		return fehlermeldung;
	}

	public String getCiraliFeld() {
		return ciraliFeld;
	}

	public boolean isHart() {
		return hart;
	}
}
