/*
 * In-memory form of one deletion file as an ordered entry list. The getter returns that same list,
 * so callers share it.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import java.util.ArrayList;
import java.util.List;

public class UpdateDeletionFile {
	
	private List<UpdateDeletionFileEntry> entries;
	
	public UpdateDeletionFile() {
		entries = new ArrayList<UpdateDeletionFileEntry>();
	}
	
	public void addUpdateDeletionFileEntry(UpdateDeletionFileEntry entry) {
		entries.add(entry);
	}

	public List<UpdateDeletionFileEntry> getUpdateDeletionFileEntries() {
		return entries;
	}
	
}
