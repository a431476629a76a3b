package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.gisap.perspectives.edit.PerspectiveEditingPolicyContainer;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import org.locationtech.udig.project.command.AbstractCommand;

/**
 * Abstrakte Basisklasse der Ifk-Kommandos.
 * 
 * Sie ermoeglicht das Setzen eines PerspectiveEditingPolicyContainer
 * sowie einer InVeKoSFormularKomponente, d.h. entweder
 * ga oder flik.
 * 
 * Die erweiternden Klassen implementieren die Methoden
 * <code>run(IProgressMonitor monitor)</code> 
 * und 
 * <code>getName()</code>.
 * 
 *
 */
public abstract class IfkCommand extends AbstractCommand {
	
	/**
	 * Both fields stay null unless they are set. SaveIFKCommand, for example, treats a missing
	 * container as "editing allowed".
	 */
	private InVeKoSFormularKomponente ifk;
	private PerspectiveEditingPolicyContainer policyContainer;
	
	/**
	 * Setzt den EditingPolicyContainer, in dessen Kontext das Command läuft.
	 * 
	 * @param container
	 */
	public void setEditingPolicyContainer(PerspectiveEditingPolicyContainer container) {
		policyContainer = container;			
	}

	/**
	 * Gibt den EditingPolicyContainer wieder, in dessen Kontext das Command läuft.
	 * 
	 * @return
	 */
	public PerspectiveEditingPolicyContainer getEditingPolicyContainer() {
		return policyContainer;
	}
	
	/**
	 * Setzt eine Instanz von 'InVeKoSFormularKomponente' innerhalb des Commands.
	 * Dadurch kann wahlweise fuer die GA- oder FLIK-Instanz gearbeitet werden.
	 * 
	 * @param ifk
	 */
	public void setIfk(InVeKoSFormularKomponente ifk) {
		this.ifk = ifk;		
	}
	
	/**
	 * Liefert die verwendete GA/FLIK-Instanz.
	 * 
	 * @return
	 */
	public InVeKoSFormularKomponente getIfk() {
		return ifk;
	}
	
	/**
	 * Delegates to getName, so each subclass shows its own command name.
	 */
	@Override
	public String toString() {
		// benutzt getName-Methode, die auch ein UDIG-API ist;
		return getName();
	}

	/**
	 * Entry point used by the handlers. It runs without a progress monitor, so
	 * run(IProgressMonitor) receives null.
	 */
	public void run() throws Exception {
		run(null);
	}

}
