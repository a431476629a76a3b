/*
 * One deletion instruction: a path relative to the application root, its type, and a success flag.
 * The deletion code sets the success flag and later checks it.
 */
package de.evvomex.invekos.asdigital.updates.delete;

public class UpdateDeletionFileEntry {
	
	private String relativePath;
	private String type; 
	private boolean isDirectory;
	private boolean successfullyRemoved;
	
	public UpdateDeletionFileEntry() {
		
	}
	
	public void setRelativePath(String path) {
		this.relativePath = path;
	}
	
	public String getRelativePath() {
		return this.relativePath;
	}

	public void setType(String type) {
		this.type = type;
		
		// Only the exact, case-sensitive types "d" and "dir" mark a directory. Any other value,
		// including null, makes the entry a file.
		setDirectory( "d".equals( type ) || "dir".equals( type ) );
	}
	
	public String getType() {
		return this.type;
	}
	
	private void setDirectory(boolean isDir) {
		this.isDirectory = isDir;
	}
	
	public boolean isDirectory() {
		return this.isDirectory;
	}
	
	public void setSuccessfullyRemoved(boolean removed) {
		this.successfullyRemoved = removed;
	}
	
	public boolean isSuccessfullyRemoved() {
		return this.successfullyRemoved;
	}
}
