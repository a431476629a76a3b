/*
 * Builds a FileProviderSL with mocked collaborators and the Schlag shapefile fixed part set. It
 * adds "SD" before any lookup and checks that the defaults schlag_pi, korrektur_pi and stob_pi are
 * still reported alongside it.
 */
package de.evvomex.invekos.gisap.sl.checksumtools;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;

import java.util.List;

import org.junit.Test;

/**
 * The files the user changes (checksums, backups) are known by their name prefixes: a prefix a module adds
 * (Stammdaten "SD") before the first look-up joins the program's own (Schläge, Korrekturen, Streuobst).
 */
public class FileProviderSLTest {

	@Test
	public void prefixAddedBeforeTheFirstLookUpKeepsTheDefaultPrefixes() {
		PiSpecificFileNames names = new PiSpecificFileNames();
		// This value is where the expected default schlag_pi comes from.
		names.setAntragsschlagShapefileFixedPart("schlag_pi");
		FileProviderSL fileProvider = new FileProviderSL(mock(SessionInfoContainer.class), mock(CheckSumTool.class),
				mock(IvkGISFileManager.class), null, null, names);

		// The prefix is added before getPrefixesOfByUserChangeableFiles is ever called, so it
		// comes ahead of the first lookup.
		fileProvider.addPrefixOfByUserChangeableFiles("SD");

		assertTrue(fileProvider.getPrefixesOfByUserChangeableFiles()
				.containsAll(List.of("SD", "schlag_pi", "korrektur_pi", "stob_pi")));
	}
}
