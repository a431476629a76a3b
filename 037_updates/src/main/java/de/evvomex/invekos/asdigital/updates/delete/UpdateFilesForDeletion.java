/*
 * Empty base class with no members, extended by EarmarkedUpdateFilesForDeletion.
 */
package de.evvomex.invekos.asdigital.updates.delete;

public class UpdateFilesForDeletion {
	
	
}
