/*
 * Supplies a file array on demand, so every listing shares one conversion path.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import java.io.File;

@FunctionalInterface
interface FileLister {

	File[] listFiles();
}
