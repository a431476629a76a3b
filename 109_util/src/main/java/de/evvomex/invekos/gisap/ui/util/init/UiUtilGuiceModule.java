/*
 * Guice configuration for the UI utility classes: it fills static injected members of several
 * helpers, binds ApplicationRestarter to its implementation and hands out one E4Util per module
 * instance.
 */
package de.evvomex.invekos.gisap.ui.util.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.ui.util.AlbireoUtil;
import de.evvomex.invekos.gisap.ui.util.ApplicationRestarterImpl;
import de.evvomex.invekos.gisap.ui.util.E4Util;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;
import de.evvomex.invekos.gisap.ui.util.InitializationErrorHandler;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

public class UiUtilGuiceModule extends AbstractModule
{
	/**
	 * Created with the module, so every injection of E4Util through this module gets this same
	 * object.
	 */
	private final E4Util e4Util = new E4Util ( );

	@Override
	protected void configure ( )
	{
		// Guice sets the static injected members of these classes once, when the injector is
		// created.
		requestStaticInjection (new Class[] { AlbireoUtil.class
				, MessageBoxCreator.class
				, MainToolbarActivator.class
				, FolderPlaceholdersFNN.class
				, FileChooserDialog.class
				, InitializationErrorHandler.class
				});

		bind (ApplicationRestarter.class).to(ApplicationRestarterImpl.class);
	}

	@Provides
	public E4Util getE4Util ( )
	{
		return e4Util;
	}
}
