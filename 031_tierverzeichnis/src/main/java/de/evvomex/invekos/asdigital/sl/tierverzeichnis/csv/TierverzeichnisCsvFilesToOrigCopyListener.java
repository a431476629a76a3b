/*
 * After the precheck digestion, copies the initial encrypted files into the orig directory, first
 * through MutterschafFile and then through MutterkuhFile. For MutterschafFile, an orig copy that
 * already exists is kept.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.PrecheckDigestionListener;

public class TierverzeichnisCsvFilesToOrigCopyListener implements PrecheckDigestionListener {

	private MutterschafFile mutterschafFile;
	private MutterkuhFile mutterkuhFile;
	
	@Inject
	public TierverzeichnisCsvFilesToOrigCopyListener (
		MutterschafFile mutterschafFile,
		MutterkuhFile mutterkuhFile)
	{
		this.mutterschafFile = mutterschafFile;
		this.mutterkuhFile = mutterkuhFile;
	}
	
	@Override
	public void performPostDigestionActions() {
		mutterschafFile.copyInitialFileToOrigDir();
		mutterkuhFile.copyInitialFileToOrigDir();
	}
}
