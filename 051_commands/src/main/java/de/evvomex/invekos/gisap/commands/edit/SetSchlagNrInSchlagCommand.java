package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;

/**
 * Updatet die SchlagNr in einem Schlag.
 *
 */
public class SetSchlagNrInSchlagCommand extends AbstractCommand implements UndoableMapCommand {

	private Integer oldValueSchlagNr;  		// Alter Wert für SchlagNr im Schlag (Rückgängig machen)
	private final Integer newValueSchlagNr; // Neuer Wert für SchlagNr für den Schlag
	private final Schlag schlag; 			// Der zu bearbeitende Schlag

	public SetSchlagNrInSchlagCommand(Schlag schlagFromFNN, Integer newValueSchlagnr){
		this.schlag = schlagFromFNN;
		this.newValueSchlagNr = newValueSchlagnr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.locationtech.udig.project.command.AbstractCommand#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// The value is captured on every run, so a repeated run after rollback backs up the
		// current number.
		oldValueSchlagNr = schlag.getSchlagNummer(); // Originalwert als Backup
		// A null number and an unchanged number both leave the Schlag untouched, so bestaetigen is
		// only called on a real change.
		if((newValueSchlagNr != null) && (!newValueSchlagNr.equals(oldValueSchlagNr))){ // Es darf keine leere SchlagNr gesetzt werden; Bei gleichen SchlagNr Werten muss nicht gesetzt werden.
            schlag.performCachedUpdate((s) -> {
	            schlag.setSchlagNummer(newValueSchlagNr);
	            schlag.bestaetigen(); // Wenn eine neue Schlagnr. gesetzt wurde, dann Markiere die Antragsdaten, das die Schlagnr. geändert wurde.
			});
		}
	}

	@Override
	public String getName() {
		return this.getClass().getName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// This uses the same condition as run, so rollback writes only when run actually set a new
		// number.
		if((newValueSchlagNr != null) && (!newValueSchlagNr.equals(oldValueSchlagNr))){ // Es darf keine leere SchlagNr gesetzt werden; Bei gleichen SchlagNr Werten muss nicht gesetzt werden.
			schlag.setSchlagNummer(oldValueSchlagNr);
		}
	}
}
