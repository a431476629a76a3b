package de.evvomex.invekos.ifkplugin;

/**
 * Bestimmt die Zugriffe auf die Elemente des Formularkomponenten-Plugins
 * 
 *
 */
public interface FormularkomponentenProxy {
	/**
	 * IFKConsistencyChecker calls this before plausiPruefungOK on every check.
	 */
	public void lokalZwischenspeichern();
	public boolean plausiPruefungOK();
}
