/*
 * Persists a single int counter as the only line of an encrypted consistency-info file.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.LoggerSwitcher;
import de.saarland.lal.FileCryptor;

public class PersistentCounterInfo extends PersistentConsistencyInfo {
	private int counter;

	public PersistentCounterInfo(String storageFileName, SessionInfoContainer sessionInfoContainer, 
													   FileCryptor fileCryptor, FileUtil fileUtil,
													   LoggerSwitcher loggerSwitcher) {
		super(storageFileName, sessionInfoContainer, fileCryptor, fileUtil, loggerSwitcher);
	}
	
	public void incrementCounter() {
		counter++;
	}

	public int getCounter() {
		return counter;
	}

	@Override
	protected void preSaveActions() {
		// Clearing first makes the saved file hold exactly one line, so a counter of 3 is stored
		// as "3".
		infoLines.clear();
		logger().info(new StringBuilder("Saving to store number ").append(counter).toString());
		infoLines.add(String.valueOf(counter));
	}

	@Override
	protected void postLoadActions() {
		// Reads only the first line. An empty file throws IndexOutOfBoundsException, and
		// non-numeric text throws NumberFormatException.
		String fileContentAsString = infoLines.get(0);
		counter = Integer.valueOf(fileContentAsString);
	}
}
