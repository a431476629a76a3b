/*
 * Declares the calls made on the form component: local and interim saving, plausibility check,
 * writing, refreshing, page count, and access to the wrapped component.
 */
package de.evvomex.invekos.ifkplugin;

import de.saarland.lal.ifk.InVeKoSFormularKomponente;

/**
 * Bestimmt die Zugriffe auf die Elemente des Formularkomponenten-Plugins
 * 
 *
 */
public interface FormularkomponentenProxy {
	public void lokalZwischenspeichern();
	public boolean plausiPruefungOK();
	public InVeKoSFormularKomponente getIfk();
	public void setIfk(InVeKoSFormularKomponente ifk);
	public boolean schreibeFormular();
	public void aktualisiereFormular();
	public void schreibeZwischenstand();
	public int getAnzahlSeiten();
}
