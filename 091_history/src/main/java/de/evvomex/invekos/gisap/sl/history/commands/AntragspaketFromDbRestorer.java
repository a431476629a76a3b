/*
 * Restores an application package stored in the database: it turns off edit mode, fetches the
 * package as a file by its BOL-ID and hands that file to the data import preparation.
 */
package de.evvomex.invekos.gisap.sl.history.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.sl.antragspaket.AntragspaketFromDbRetriever;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;

import java.io.File;
import java.io.IOException;

public class AntragspaketFromDbRestorer {

	private final AntragspaketFromDbRetriever antragspaketFromDbRetriever;
	private final EditModeToggle editModeToggle;
	private final DatenEinspielenUtil datenEinspielenUtil;

	@Inject
	public AntragspaketFromDbRestorer(
			AntragspaketFromDbRetriever antragspaketFromDbRetriever,
			EditModeToggle editModeToggle,
			DatenEinspielenUtil datenEinspielenUtil) {
		this.antragspaketFromDbRetriever = antragspaketFromDbRetriever;		
		this.editModeToggle = editModeToggle;
		this.datenEinspielenUtil = datenEinspielenUtil;
	}

	public void restoreAntragspaket(int bolId) throws IOException {
		// Runs before the file is fetched, so edit mode stays off even when retrieval or
		// preparation then throws an IOException to the caller.
		editModeToggle.deactivateBearbeitungsmodusIfActive();
		File antragspaketFile = antragspaketFromDbRetriever.retrieveAntragspaketFile(bolId);
		datenEinspielenUtil.prepareDatensicherungEinspielen(antragspaketFile);
	}

}
