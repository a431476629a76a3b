package de.evvomex.invekos.gisap.ui.contribution.ebenenampel;

public abstract class SchlagEbenenSwitchVeto {

	/**
	 * Subclasses leave this null for a silent veto: the switch is still blocked, but only the log
	 * records it.
	 */
	protected String vetoCause;

	/**
	 * Wenn bei einer Überprüfung dieses Veto ein verhindertes ebenenswitching
	 * bedeutet, muss die Methode hasVeto() true zurückliefern.
	 */
	public abstract boolean hasVeto();

	/**
	 * Die Ursache des Vetos. Sie wird protokolliert und, falls nicht null,
	 * dem Benutzer in einem Info-Dialog angezeigt.
	 */
	public String getVetoCause() {
		return vetoCause;
	}
}
