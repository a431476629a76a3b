/*
 * Runs at startup to copy a TAN from the optional encrypted plus file onto the injected applicant
 * object. initialize first checks that the file exists, then loads it through
 * AntragstellerPlusProperties and only then reads the tan, which is the order that class requires.
 */
package de.evvomex.invekos.gisap.sl.antragsteller;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerAntragsstellerPlusProperties implements Initializer
{
	private static final Logger logger = Logger.getLogger(InitializerAntragsstellerPlusProperties.class);

	private final AntragstellerPlusProperties antragstellerPlusProperties;
	private final Antragsteller antragsteller;
	private final FileUtil fileUtil;
	
	@Inject
	public InitializerAntragsstellerPlusProperties(AntragstellerPlusProperties antragstellerPlusProperties,
			Antragsteller antragsteller, FileUtil fileUtil)
	{
		this.antragstellerPlusProperties = antragstellerPlusProperties;
		this.antragsteller = antragsteller;
		this.fileUtil = fileUtil;
	}
	
	@Override
	public void initialize() throws Exception
	{
		String plusFile = antragstellerPlusProperties.getAbsolutePathToFile();
		// A missing file is not an error: it is only logged, and the applicant's TAN stays
		// unchanged.
		if (fileUtil.exists(plusFile))
		{
			logger.info("Loading values from " + plusFile);
			antragstellerPlusProperties.loadContentFromFile();
			setTanFromPlusFile();
		}
		else
		{
			logger.info("Nothing to do: no file " + plusFile);			
		}
	}
	
	private void setTanFromPlusFile()
	{
		String plusTan = antragstellerPlusProperties.getTan();
		// If the file has no tan entry, the existing TAN is left in place rather than cleared.
		if (plusTan != null)
		{
			antragsteller.setTan(plusTan);
		}
	}
}
