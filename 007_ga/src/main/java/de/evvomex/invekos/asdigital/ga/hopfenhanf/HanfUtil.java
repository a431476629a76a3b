/*
 * Finds the numbered Hanf field groups in the GA, records their names in HanfTabelle and their
 * current values in HanfTabelleBackup, and later empties or refills them. fillHanfFields writes
 * Schlag numbers and copies the remaining values from the backup row that carries the same Schlag.
 * The backup must therefore hold the values from before the fields were emptied or overwritten.
 * All GA reads and writes go through GAUtil.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAUtil;
import de.evvomex.invekos.asdigital.ga.GaFeldnamenProvider;

import java.util.ArrayList;

public class HanfUtil {

	private GaFeldnamenProvider feldnamenProvider;

	private GAUtil gaUtil;

	private HanfTabelle hanfTabelle;

	private HanfTabelleBackup hanfTabelleBackup;

	private HopfenHanfUtils hopfenHanfUtils;

	@Inject
	public HanfUtil(GaFeldnamenProvider feldnamenProvider, GAUtil gaUtil, HanfTabelle hanfTabelle, HanfTabelleBackup hanfTabelleBackup, HopfenHanfUtils hopfenHanfUtils) {
		this.feldnamenProvider = feldnamenProvider;
		this.gaUtil = gaUtil;
		this.hanfTabelle = hanfTabelle;
		this.hanfTabelleBackup = hanfTabelleBackup;
		this.hopfenHanfUtils = hopfenHanfUtils;
	}

	public void searchForHanfFelderInGA() {

		// Both tables get a fresh instance when injection left them null, so the rest of the
		// method can rely on them.
		if (hanfTabelle == null) {
			hanfTabelle = new HanfTabelle();
		}

		if (hanfTabelleBackup == null) {
			hanfTabelleBackup = new HanfTabelleBackup();
		}

		String gaFeldnameSorteHanf = feldnamenProvider.getHanfSorte();
		String gaFeldnameMengeHanf = feldnamenProvider.getHanfMenge();
		String gaFeldnameHanfSchlag = feldnamenProvider.getHanfSchlag();
		String gaFeldnameHanfAntragHaupt = feldnamenProvider.getHanfAntragHaupt();
		String gaFeldnameHanfAntragZwisch = feldnamenProvider.getHanfAntragZwisch();

		// Probes suffixes 1 to 999. A missing group is skipped instead of ending the scan, and
		// rows are appended without clearing, so a second call adds the groups again.
		int i = 1;
		while (i < 1000) {
			String feldnameSorteHanfVollst = gaFeldnameSorteHanf + i;
			String feldnameMengeHanfVollst = gaFeldnameMengeHanf + i;
			String feldnameHanfSchlagVollst = gaFeldnameHanfSchlag + i;
			String feldnameHanfAntragHauptVollst = gaFeldnameHanfAntragHaupt + i;
			String feldnameHanfAntragZwischVollst = gaFeldnameHanfAntragZwisch + i;

			// A row is kept only if all five fields exist. For suffix 3, each base name followed
			// by "3" must be present.
			if (gaUtil.doesFeldExistInGA(feldnameSorteHanfVollst) && gaUtil.doesFeldExistInGA(feldnameMengeHanfVollst) && gaUtil.doesFeldExistInGA(feldnameHanfSchlagVollst) && gaUtil.doesFeldExistInGA(feldnameHanfAntragHauptVollst) && gaUtil.doesFeldExistInGA(feldnameHanfAntragZwischVollst)) {

				HanfEntry hanfEntry = new HanfEntry();
				hanfEntry.setSchlag(feldnameHanfSchlagVollst);
				hanfEntry.setSorte(feldnameSorteHanfVollst);
				hanfEntry.setHanfMenge(feldnameMengeHanfVollst);
				hanfEntry.setHanfAntragHaupt(feldnameHanfAntragHauptVollst);
				hanfEntry.setHanfAntragZwisch(feldnameHanfAntragZwischVollst);
				hanfTabelle.addEntry(hanfEntry);

				// Backup Datenhaltung
				HanfEntry hanfEntryBackup = new HanfEntry();
				// The backup row stores the values currently in the GA, including the Schlag value
				// that fillHanfField later matches on.
				hanfEntryBackup.setSchlag(gaUtil.getValueInGA(feldnameHanfSchlagVollst));
				hanfEntryBackup.setSorte(gaUtil.getValueInGA(feldnameSorteHanfVollst));
				hanfEntryBackup.setHanfMenge(gaUtil.getValueInGA(feldnameMengeHanfVollst));
				hanfEntryBackup.setHanfAntragHaupt(gaUtil.getValueInGA(feldnameHanfAntragHauptVollst));
				hanfEntryBackup.setHanfAntragZwisch(gaUtil.getValueInGA(feldnameHanfAntragZwischVollst));
				hanfTabelleBackup.addEntry(hanfEntryBackup);
			}
			i++;
		}
	}

	/**
	 * Pairs the i-th selected Schlag with the i-th row up to the shorter list. For example, 5
	 * selections and 3 rows fill rows 0 to 2 and ignore the last two selections.
	 */
	public void fillHanfFields(ArrayList<Integer> selectedSchlaege) {
		ArrayList<HanfEntry> hanfEntries = hanfTabelle.getAllEntries();
		if (hanfEntries.size() < selectedSchlaege.size()) {
			for (int i = 0; i < hanfEntries.size(); i++) {
				int schlag = selectedSchlaege.get(i);
				HanfEntry hanfEntry = hanfEntries.get(i);
				fillHanfField(schlag, hanfEntry);
			}
		} else {
			for (int i = 0; i < selectedSchlaege.size(); i++) {
				int schlag = selectedSchlaege.get(i);
				HanfEntry hanfEntry = hanfEntries.get(i);
				fillHanfField(schlag, hanfEntry);
			}
		}
	}

	/**
	 * Writes the Schlag number into the row's Schlag field, then copies Sorte, Menge and both
	 * Antrag values from each backup row whose Schlag text equals that number. With several
	 * matches the last one wins, and with none those four fields keep their content.
	 */
	private void fillHanfField(Integer schlag, HanfEntry hanfEntry) {
		gaUtil.setValueInGA(hanfEntry.getSchlag(), String.valueOf(schlag));

		ArrayList<HanfEntry> hanfEntriesBackup = hanfTabelleBackup.getAllEntries();
		for (HanfEntry hanfEntryBackup : hanfEntriesBackup) {
			if (String.valueOf(schlag).equals(hanfEntryBackup.getSchlag())) {
				gaUtil.setValueInGA(hanfEntry.getSorte(), hanfEntryBackup.getSorte());
				gaUtil.setValueInGA(hanfEntry.getHanfMenge(), hanfEntryBackup.getHanfMenge());
				gaUtil.setValueInGA(hanfEntry.getHanfAntragHaupt(), hanfEntryBackup.getHanfAntragHaupt());
				gaUtil.setValueInGA(hanfEntry.getHanfAntragZwisch(), hanfEntryBackup.getHanfAntragZwisch());

			}
		}
	}

	public void emptyAllHanfFields() {
		hopfenHanfUtils.emptyAllFields(hanfTabelle);
	}

	/**
	 * Clears the backup list in place and leaves the GA fields untouched.
	 */
	private void emptyAllBackupHanfFields() {
		hanfTabelleBackup.getAllEntries().clear();
	}

	public void createHanfBackup() {
		if (hanfTabelle == null) {
			hanfTabelle = new HanfTabelle();
		}

		if (hanfTabelleBackup == null) {
			hanfTabelleBackup = new HanfTabelleBackup();
		}

		// Each call rebuilds the backup from the current GA values instead of appending to the old
		// one.
		emptyAllBackupHanfFields();
		ArrayList<HanfEntry> hanfEntriesFromGa = hanfTabelle.getAllEntries();
		for (HanfEntry hanfEntryFromGa : hanfEntriesFromGa) {
			HanfEntry hanfEntryBackup = new HanfEntry();
			String hanfSchlag = gaUtil.getValueInGA(hanfEntryFromGa.getSchlag());
			String hanfSorte = gaUtil.getValueInGA(hanfEntryFromGa.getSorte());
			String hanfMenge = gaUtil.getValueInGA(hanfEntryFromGa.getHanfMenge());
			String hanfAntragHaupt = gaUtil.getValueInGA(hanfEntryFromGa.getHanfAntragHaupt());
			String hanfAntragZwisch = gaUtil.getValueInGA(hanfEntryFromGa.getHanfAntragZwisch());

			hanfEntryBackup.setSchlag(hanfSchlag);
			// Missing values become empty text, or "0" for the checkboxes, while a null Schlag is
			// kept as null and so never matches in fillHanfField.
			hanfEntryBackup.setSorte(hanfSorte != null ? hanfSorte : "");
			hanfEntryBackup.setHanfMenge(hanfMenge != null ? hanfMenge : "");
			hanfEntryBackup.setHanfAntragHaupt(hanfAntragHaupt != null ? hanfAntragHaupt : "0");
			hanfEntryBackup.setHanfAntragZwisch(hanfAntragZwisch != null ? hanfAntragZwisch : "0");
			hanfTabelleBackup.addEntry(hanfEntryBackup);
		}
	}

}
