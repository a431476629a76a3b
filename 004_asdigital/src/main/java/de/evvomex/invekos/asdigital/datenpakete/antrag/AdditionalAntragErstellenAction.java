/*
 * Guice-constructible holder for copyAdditionalFilesToDesktop, which takes a source directory and
 * a target folder name.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;

import java.io.File;

public class AdditionalAntragErstellenAction {
	@Inject
	public AdditionalAntragErstellenAction() {
	}
	
	public void copyAdditionalFilesToDesktop(File srcDir, String antragDir) {
		
	}	
}
