package de.evvomex.invekos.gisap.sl.util.impl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.sl.checksumtools.FileProviderSL;
import de.evvomex.invekos.gisap.sl.util.FnnReportUtilSL;

/**
 * GuiceModul, das die Implementierungen für FileProvider und FnnReportUtil setzt.
 */
public class UtilImplSLGuiceModule extends AbstractModule  {

	/**
	 * Guice rejects duplicate bindings, so no other installed module may also bind FileProvider or
	 * FnnReportUtil, or injector creation fails.
	 */
	@Override
	protected void configure() {
		// set the FileProvider
		bind(FileProvider.class).to(FileProviderSL.class);
		
		// set the FnnReportUtil
		bind(FnnReportUtil.class).to(FnnReportUtilSL.class);
	}

}
