/*
 * Start-up step that calls init on the injected E4Util, logging instead of rethrowing anything it
 * throws.
 */
package de.evvomex.invekos.gisap.ui.util.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.E4Util;

import org.apache.log4j.Logger;

/**
 * Initializes the {@link E4Util} Service.
 */
public class InitializerE4Util implements Initializer
{
	private static final Logger logger = Logger.getLogger (InitializerE4Util.class);

	private final E4Util e4Util;

	@Inject
	public InitializerE4Util (E4Util e4Util)
	{
		// Supplied by Guice; UiUtilGuiceModule hands out one shared E4Util, so this initializes
		// the same instance other injected classes receive.
		this.e4Util = e4Util;
	}

	/*
	 * Ignore exceptions, they can only happen in IntegrationTests.
	 */
	@Override
	public void initialize ( ) throws Exception
	{
		// Failures are only logged at warn level, so callers of initialize never learn of them.
		try
		{
			this.e4Util.init ( );
		}
		catch (Exception e)
		{
			logger.warn ("This should never happen in a production environment, but is OK during integration tests", e);
		}
	}
}
