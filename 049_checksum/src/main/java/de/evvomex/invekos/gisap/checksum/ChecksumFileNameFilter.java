/*
 * Accepts directory entries that are regular files whose names end with any configured ending,
 * ignoring case.
 */
package de.evvomex.invekos.gisap.checksum;

import java.io.File;
import java.io.FilenameFilter;

public class ChecksumFileNameFilter implements FilenameFilter {

    String[] ending = null;

    public ChecksumFileNameFilter(String[] _ending) {

	this.ending = _ending;

    }

    @Override
    public boolean accept(final File f, final String s) {

	// For example, "Data.SHP" passes with ending ".shp", but a directory named "x.shp" fails the
	// isFile test.
	boolean accept = new File(f, s).isFile();
	boolean acceptEnding = false;
	for (int i = 0; i < ending.length; i++) {

	    acceptEnding = acceptEnding || s.toLowerCase().endsWith(ending[i].toLowerCase());

	}

	accept = accept && acceptEnding;

	return accept;
    }

}
