/*
 * Extends the Kulturart command so that, in the same cached update, the Schlag is also confirmed
 * and its Saatgut is written. Saatgut is cleared to null on run and restored to the value saved by
 * run on rollback. So run must precede rollback.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import javax.annotation.Nullable;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetKulturartInAntragsschlagCommand<T extends ISchlag> extends SetKulturartInSchlagCommand<T> {

	private String oldValueLeguminosen; // Der alte Wert aus dem Antragsschlag wird für ein rückgängig machen gespeichert 
	private String saatgutValueToSet;

	@Inject
	public SetKulturartInAntragsschlagCommand(@Assisted T schlagFromFNN, @Assisted @Nullable	CodeA newValueCodeA){
		super(schlagFromFNN, newValueCodeA);
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		oldValueLeguminosen = schlagFromFNN.getSaatgut();
		// Reset on every run, including a redo after undo, so redo clears Saatgut again instead of
		// keeping the value rollback restored.
		saatgutValueToSet = null; // Saatgut kann Hauptfrucht oder Legufruchtcode sein.
		super.run(monitor);
	}

	@Override
	protected void setCodeAInSchlagFromFNN(CodeA codeA, IProgressMonitor monitor){
		// The parent's rollback calls this setter directly, so this wrapper is what puts rollback
		// inside a cached update; on run the update is nested in the parent's.
		schlagFromFNN.performCachedUpdate((s) -> {
			super.setCodeAInSchlagFromFNN(codeA, monitor);
			((Schlag)schlagFromFNN).bestaetigen();
			// Writes whatever saatgutValueToSet holds at this moment: null after run, the saved
			// value after rollback.
			setSaatgut();
		});
	}

	private void setSaatgut(){
		((Schlag)schlagFromFNN).setSaatgut(saatgutValueToSet);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// Must be set before super.rollback, since that calls the overridden setter, which writes
		// Saatgut.
		saatgutValueToSet = oldValueLeguminosen; // Wert im Attribut SCH_SAATGUT (Legu-Wert) muss wiederhergestellt werden
		super.rollback(monitor);
	}
}
