/*
 * Reads the Saatgut value stored on each Schlag of the injected FNN, turns it into a
 * SaatgutContainer, and stores it in the shared SaatgutContainerManager under the Schlag's ID, so
 * the dialog can find it later.
 */
package de.evvomex.invekos.gisap.ui.saatgut.container;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerSaatgutConverter implements Initializer
{

	private final FNN<?> fnn;
	private final SaatgutContainerUtil saatgutUtil;
	private final SaatgutContainerManager saatgutContainerManager;
	private final Logger logger = Logger.getLogger(InitializerSaatgutConverter.class);

	@Inject
	public InitializerSaatgutConverter(//
			FNN<?> fnn,
			SaatgutContainerUtil saatgutUtil,
			SaatgutContainerManager saatgutContainerManager)
	{
		this.fnn = fnn;
		this.saatgutUtil = saatgutUtil;
		this.saatgutContainerManager = saatgutContainerManager;
	}

	@Override
	public void initialize() throws Exception
	{
		// With no FNN, only an info message is logged.
		if(fnn != null)
		{
			// For every Schlag in the shapefile:
			for (ISchlag schlag : fnn.getParzellen())
			{
				// A null or empty Saatgut value yields an empty container, and storing it replaces
				// any container already held for the same ID.
				SaatgutContainer container = saatgutUtil.createContainerFromShapefile(schlag.getSaatgut());
				saatgutContainerManager.setSaatgutContainerForSchlag(schlag, container);
			}
		}
		else
			logger.info("Keine Schl\u00e4ge vorhanden --> keine Behandlung der Saatgut-Eintr\u00e4ge.");
	}
}
