package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import javax.annotation.Nullable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;

/**
 * Setzt die neue Kulturart in einem Schlag<br>
 * Es wird ebenfalls eine Undo-Funktion angeboten (Schlag wird auf den CodeA-Wert zurückgesetzt, der im Schlag vor dem ausführen des Commands
 * gesetzt war)
 * 
 *
 */
public class SetKulturartInSchlagCommand<T extends ISchlag> extends AbstractCommand implements UndoableMapCommand {

	protected CodeA oldValueCodeA; 				// Der alte Wert im Schlag (Rückgängig machen)
	protected final CodeA newValueCodeA; 		// Der neue Wert für den Schlag
	protected T schlagFromFNN; // Der zu bearbeitende Schlag

	/**
	 * Erzeuge Command SetKulturartInSchlagCommand
	 * 
	 * @param schlagFromFNN		Der Schlag aus den Fachnutzdaten
	 * @param newValueCodeA		Der neue Wert für CodeA im Schlag
	 */
	@Inject
	public SetKulturartInSchlagCommand(@Assisted T schlagFromFNN, @Assisted @Nullable CodeA newValueCodeA){ // CodeA kann null sein. z.B. wird dieser zurück gesetzt.
		this.schlagFromFNN = schlagFromFNN;
		this.newValueCodeA = newValueCodeA;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// The old value is taken at run time, not at construction, so rollback restores whatever
		// CodeA held when the command last ran.
		oldValueCodeA = schlagFromFNN.getCodeA();
		monitor.beginTask("Setze Kulturart in Schlag", 3000);
		try {

	        // Both run and rollback go through setCodeAInSchlagFromFNN, so an override in a
	        // subclass applies to undo as well.
	        schlagFromFNN.performCachedUpdate((s) -> setCodeAInSchlagFromFNN(newValueCodeA, monitor));

		} finally {
			monitor.done();
		}

	}

	/**
	 * This is the hook overridden by subclasses. A null codeA resets the Kulturart.
	 */
	protected void setCodeAInSchlagFromFNN(@Nullable CodeA codeA, IProgressMonitor monitor){
		schlagFromFNN.setCodeA(codeA); // z.B. sind folgende Angaben möglich: CodeA oder null
	}

	@Override
	public String getName() {
		return this.getClass().getName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		monitor.beginTask("Rückgänig machen Setzen Kulturart in Schlag", 3000);
		try {
			// Restores the captured value, which may be null if the Schlag had no CodeA before
			// run.
			setCodeAInSchlagFromFNN(oldValueCodeA, monitor);
		} finally {
			monitor.done();
		}
	}
}
