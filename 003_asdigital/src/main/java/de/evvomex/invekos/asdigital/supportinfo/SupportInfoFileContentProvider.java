/*
 * Single-method contract through which a zipped file asks its provider to write all entries into
 * the given zip file.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import java.io.File;

public interface SupportInfoFileContentProvider {

	public void addEntriesToSupportInfoAsZipFile(File supportInfoAsZipFile) throws Exception;
}
