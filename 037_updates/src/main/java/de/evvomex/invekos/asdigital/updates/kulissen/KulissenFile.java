/*
 * Base for the update marker files: each subclass supplies the absolute path, existence is checked
 * directly against the file system, and the update number read from the file is kept in a mutable
 * field that the reader sets.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;

public abstract class KulissenFile {

	protected SessionInfoContainer sessionInfoContainer;
	protected String updateNummer;
	
	@Inject
	public KulissenFile(SessionInfoContainer sessionInfoContainer) {
		super();
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	public void setUpdateNummer(String updNummer) {
		updateNummer = updNummer;
	}
	
	public String getUpdateNummer() {
		return updateNummer;
	}

	public abstract String getAbsoluteFilepath();

	public boolean doesKulissenFileExist() {
		return new File(getAbsoluteFilepath()).exists();
	}

	public boolean isCrypted() {
		return false;
	}

	
}
