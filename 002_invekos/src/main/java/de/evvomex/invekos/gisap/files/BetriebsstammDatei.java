/*
 * Opens read and write streams for a data file found by an ID and a year, inside a directory that
 * the file manager returns, under a name that subclasses supply through getFileNamePath.
 */
package de.evvomex.invekos.gisap.files;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class BetriebsstammDatei
{
	protected final IvkGISFileManager fileManager;

	@Inject
	public BetriebsstammDatei(IvkGISFileManager fileManager)
	{
		this.fileManager = fileManager;
	}

	public abstract String getFileNamePath(String asID, String jahr);

	public InputStream getDateiStream(String asID, String jahr) throws FileNotFoundException
	{
		// The year must be a decimal integer, or parseInt throws NumberFormatException; the file
		// name is appended to the directory string with no separator added.
		return new FileInputStream(fileManager.getPiDataDir(asID, Integer.parseInt(jahr)) + getFileNamePath(asID, jahr));
	}

	public FileOutputStream getOutputStream(String asID, String jahr) throws FileNotFoundException
	{
		final String pathToOutputDirectory = fileManager.getPiDataDir(asID, Integer.parseInt(jahr));

		final File outputDirectory = new File(pathToOutputDirectory);
		// mkdirs returns false when the directory already exists, so only a directory that is
		// still missing afterwards counts as a failure.
		if (!outputDirectory.mkdirs() && !outputDirectory.exists())
		{
			throw new FileNotFoundException("Verzeichnis " + pathToOutputDirectory + " konnte nicht angelegt werden!");
		}

		return new FileOutputStream(pathToOutputDirectory + getFileNamePath(asID, jahr));
	}
}
