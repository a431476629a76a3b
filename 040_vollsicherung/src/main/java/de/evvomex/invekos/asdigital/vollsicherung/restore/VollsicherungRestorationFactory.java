/*
 * Fills an injected Vollsicherung with the zip file name, the name without extension and the
 * directory, all taken from one absolute path, and returns that same instance. For example,
 * "/data/vs_01.zip" gives "vs_01.zip", "vs_01" and "/data/".
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.vollsicherung.Vollsicherung;

import org.apache.commons.io.FilenameUtils;

public class VollsicherungRestorationFactory {

	
	private Vollsicherung vollsicherungRestoration;

	@Inject
	public VollsicherungRestorationFactory(Vollsicherung vollsicherungRestoration) {
		this.vollsicherungRestoration = vollsicherungRestoration;
	}

	
	
	public Vollsicherung createVollsicherungRestorationObject(String vollsicherungAbsolutePath) {

		String dateinameZipped = FilenameUtils.getName(vollsicherungAbsolutePath);
		String dateinameUnzipped = FilenameUtils.getBaseName(dateinameZipped);
		String speicherort = FilenameUtils.getFullPath(vollsicherungAbsolutePath);

		vollsicherungRestoration.setDateinameZipped(dateinameZipped);
		vollsicherungRestoration.setDateinameUnzipped(dateinameUnzipped);
		vollsicherungRestoration.setSpeicherort(speicherort);

		// Each call sets and returns the same injected object, so a later call overwrites what an
		// earlier caller received.
		return vollsicherungRestoration;
	}
}
