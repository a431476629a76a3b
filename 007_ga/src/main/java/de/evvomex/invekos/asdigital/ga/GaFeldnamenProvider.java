package de.evvomex.invekos.asdigital.ga;

/**
 * Wird von den gemeinsamen GA-Klassen genutzt, um anwendungsbereichsspezifische
 * Feldnamen zu bekommen.
 * 
 */
public abstract class GaFeldnamenProvider {

	public abstract String getHanfSchlag();
	public abstract String getHanfSorte();
	public abstract String getHanfMenge();
	public abstract String getHanfAntragHaupt();
	public abstract String getHanfAntragZwisch();	
	public abstract String getHopfenSchlag();
	public abstract String getHopfenSorte();
	
	/**
	 * Unlike the abstract names, this one is fixed for all subclasses unless overridden.
	 */
	public String getHanfAntrag() {
		return "HANF_ANTRAG";
	}

	
	
}
