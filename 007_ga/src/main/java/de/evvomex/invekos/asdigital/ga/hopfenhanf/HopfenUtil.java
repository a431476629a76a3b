/*
 * Hopfen counterpart of the Hanf handling, with two fields per group. It finds numbered Schlag and
 * Sorte field pairs in the GA, keeps their names in HopfenTabelle and their values in
 * HopfenTabelleBackup, and empties the fields. It later refills each Sorte from the backup row
 * that matches the newly written Schlag. The backup must hold the values from before emptying,
 * since the refill reads only from it.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAUtil;
import de.evvomex.invekos.asdigital.ga.GaFeldnamenProvider;

import java.util.ArrayList;

public class HopfenUtil {

	private GaFeldnamenProvider feldnamenProvider;

	private HopfenTabelle hopfenTabelle;

	private HopfenTabelleBackup hopfenTabelleBackup;

	private GAUtil gaUtil;

	private HopfenHanfUtils hopfenHanfUtil;

	@Inject
	public HopfenUtil(GaFeldnamenProvider feldnamenProvider, HopfenTabelle hopfenTabelle, HopfenTabelleBackup hopfenTabelleBackup, GAUtil gaUtil, HopfenHanfUtils hopfenHanfUtil) {
		this.feldnamenProvider = feldnamenProvider;
		this.hopfenTabelle = hopfenTabelle;
		this.hopfenTabelleBackup = hopfenTabelleBackup;
		this.gaUtil = gaUtil;
		this.hopfenHanfUtil = hopfenHanfUtil;
	}

	public void searchForHopfenFelderInGA() {

		if (hopfenTabelle == null) {
			hopfenTabelle = new HopfenTabelle();
		}

		if (hopfenTabelleBackup == null) {
			hopfenTabelleBackup = new HopfenTabelleBackup();
		}

		String basisFeldnameHopfenSchlag = feldnamenProvider.getHopfenSchlag();
		String basisFeldnameHopfenSorte = feldnamenProvider.getHopfenSorte();

		// Suffixes start at 0 here, unlike the Hanf scan, and run to 999. Gaps are skipped, and
		// rows are appended to whatever the tables already hold.
		int i = 0;
		while (i < 1000) {
			String feldnameHopfenSchlagVollst = basisFeldnameHopfenSchlag + i;
			String feldnameHopfenSorteVollst = basisFeldnameHopfenSorte + i;

			// Both the Schlag and the Sorte field with the same suffix must exist for a row to be
			// recorded.
			if (gaUtil.doesFeldExistInGA(feldnameHopfenSchlagVollst) && gaUtil.doesFeldExistInGA(feldnameHopfenSorteVollst)) {
				HopfenEntry hopfenEntry = new HopfenEntry();
				hopfenEntry.setSchlag(feldnameHopfenSchlagVollst);
				hopfenEntry.setSorte(feldnameHopfenSorteVollst);
				hopfenTabelle.addEntry(hopfenEntry);

				// Backup Datenhaltung
				HopfenEntry hopfenEntryBackup = new HopfenEntry();
				hopfenEntryBackup.setSchlag(gaUtil.getValueInGA(feldnameHopfenSchlagVollst));
				hopfenEntryBackup.setSorte(gaUtil.getValueInGA(feldnameHopfenSorteVollst));
				hopfenTabelleBackup.addEntry(hopfenEntryBackup);
			}

			i++;
		}

	}

	public void emptyAllHopfenFields() {
		hopfenHanfUtil.emptyAllFields(hopfenTabelle);
	}

	private void emptyAllBackupHopfenFields() {
		hopfenTabelleBackup.getAllEntries().clear();
	}

	public void createHopfenBackup() {

		if (hopfenTabelle == null) {
			hopfenTabelle = new HopfenTabelle();
		}

		if (hopfenTabelleBackup == null) {
			hopfenTabelleBackup = new HopfenTabelleBackup();
		}

		// Rebuilds the backup from scratch out of the current GA values of every recorded row.
		emptyAllBackupHopfenFields();

		ArrayList<HopfenEntry> hopfenEntriesFromGa = hopfenTabelle.getAllEntries();
		for (HopfenEntry hopfenEntryFromGa : hopfenEntriesFromGa) {
			HopfenEntry hopfenEntryBackup = new HopfenEntry();
			String hopfenSchlag = gaUtil.getValueInGA(hopfenEntryFromGa.getSchlag());
			String hopfenSorte = gaUtil.getValueInGA(hopfenEntryFromGa.getSorte());
			hopfenEntryBackup.setSchlag(hopfenSchlag);
			// A null Sorte is stored as empty text, while the Schlag value is kept as read, null
			// included.
			hopfenEntryBackup.setSorte(hopfenSorte != null ? hopfenSorte : "");
			hopfenTabelleBackup.addEntry(hopfenEntryBackup);
		}
	}

	public void fillHopfenFields(ArrayList<Integer> selectedSchlaege) {
		ArrayList<HopfenEntry> hopfenEntries = hopfenTabelle.getAllEntries();
		// Only as many rows as the shorter list are filled. For example, 2 selections and 4 rows
		// set rows 0 and 1 only.
		if (hopfenEntries.size() < selectedSchlaege.size()) {
			for (int i = 0; i < hopfenEntries.size(); i++) {
				int schlag = selectedSchlaege.get(i);
				HopfenEntry hopfenEntry = hopfenEntries.get(i);
				fillHopfenField(schlag, hopfenEntry);
			}
		} else {
			for (int i = 0; i < selectedSchlaege.size(); i++) {
				int schlag = selectedSchlaege.get(i);
				HopfenEntry hopfenEntry = hopfenEntries.get(i);
				fillHopfenField(schlag, hopfenEntry);
			}
		}
	}

	/**
	 * Sorte is copied from each backup row whose Schlag text equals the number, so the last match
	 * wins and no match leaves Sorte as it was.
	 */
	private void fillHopfenField(Integer schlag, HopfenEntry hopfenEntry) {
		gaUtil.setValueInGA(hopfenEntry.getSchlag(), String.valueOf(schlag));

		ArrayList<HopfenEntry> hopfenEntriesBackup = hopfenTabelleBackup.getAllEntries();
		for (HopfenEntry hopfenEntryBackup : hopfenEntriesBackup) {
			if (String.valueOf(schlag).equals(hopfenEntryBackup.getSchlag())) {
				gaUtil.setValueInGA(hopfenEntry.getSorte(), hopfenEntryBackup.getSorte());
			}
		}
	}

}
