package de.evvomex.invekos.gisap.reports.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;

/**
 * This class is responsible to initialize a {@link AntragsdatenFilenameProvider}.
 */

public class InitializerAntragsdatenFilenameProvider implements Initializer
{
	/**
	 * The aforesaid filename provider.
	 */
	private AntragsdatenFilenameProvider filenameProvider;
	
	/**
	 * Constructor
	 * 
	 * @param filenameProvider
	 */
	@Inject
	public InitializerAntragsdatenFilenameProvider 
	(
		AntragsdatenFilenameProvider filenameProvider
	)
	{
		// Guice supplies the provider. It is stored without a null check, so a null one fails only
		// when initialize runs.
		this.filenameProvider = filenameProvider;
	}
	
	/**
	 * Initializes the filename provider.
	 */
	@Override
	public void initialize() throws Exception
	{
		// Any exception from setting up the filenames and directories goes straight to the caller
		// of initialize, because nothing here catches it.
		filenameProvider.initFilenamesAndDirectories();
	}
	
	
}
