/*
 * Contract for processing one named data package for a user, year and working directory.
 */
package de.evvomex.invekos.asdigital.updates.initdata;

public interface InitialDataCategoryHandler
{	
	public void handleDataPackage(String fileName, String userId, int year, String workingDirectory);
}
