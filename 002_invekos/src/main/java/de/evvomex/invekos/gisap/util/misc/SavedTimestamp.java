/*
 * Holds a document timestamp. The first read fixes it lazily, later reads return the same value,
 * and save() replaces it with the current time.
 */
package de.evvomex.invekos.gisap.util.misc;

import com.google.inject.Inject;

public class SavedTimestamp {

	private DateTimeTool dateTimeTool;

	private String savedTimestamp;

	@Inject
	public SavedTimestamp(DateTimeTool dateTimeTool) {
		this.dateTimeTool = dateTimeTool;
	}

	public String getCurrentValue() {
		if (savedTimestamp == null)
			savedTimestamp = dateTimeTool.getTimestampForDocuments();
		return savedTimestamp;
	}

	public String save() {
		savedTimestamp = dateTimeTool.getTimestampForDocuments();
		return savedTimestamp;
	}
}
