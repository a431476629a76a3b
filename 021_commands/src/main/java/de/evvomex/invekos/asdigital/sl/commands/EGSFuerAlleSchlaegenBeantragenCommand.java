/*
 * Undoable map command that files an EGS application for each parcel of the FNN that has no EGS
 * yet but can get one. It records those parcels so that rollback withdraws exactly them.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.EGSAntrag;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;

public class EGSFuerAlleSchlaegenBeantragenCommand extends AbstractCommand implements UndoableMapCommand {

	private final FNN<SchlagSL> fnn;
	private final EGSAntrag egsAntrag;

	/**
	 * Parcels applied for in the latest run; this list is the only input of rollback.
	 */
	private final List<SchlagSL> beantragteEGSSchlaege = new ArrayList<>();

	@Inject
	public EGSFuerAlleSchlaegenBeantragenCommand(FNN<SchlagSL> fnn, EGSAntrag egsAntrag) {
		super();
		this.fnn = fnn;
		this.egsAntrag = egsAntrag;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// Cleared so that a rerun does not keep parcels from an earlier run in the rollback list.
		beantragteEGSSchlaege.clear();
		for (SchlagSL schlag : fnn.getParzellen()) {
			// Parcels that already have EGS are skipped, so they are never withdrawn by rollback.
			if (!schlag.isEGS() && schlag.isEGSBeantragbar()) {
				egsAntrag.beantrage(schlag);
				beantragteEGSSchlaege.add(schlag);
			}
		}

	}

	@Override
	public String getName() {
		return "EGS für alle Schläge, bei denen es möglich ist, beantragen";
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// The list is not cleared here; only the next run resets it.
		beantragteEGSSchlaege.forEach(egsAntrag::zieheAntragZurueck);
	}
}
