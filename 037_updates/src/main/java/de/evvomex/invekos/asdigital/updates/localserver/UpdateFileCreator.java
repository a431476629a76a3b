/*
 * Maps a requested update name to the file that should be served for it.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import java.io.File;

@FunctionalInterface
interface UpdateFileCreator {

	File createUpdateFile(String name);

}
