/*
 * Initializer that copies the configuration's Amtsversion flag into DocumentCreationUtil, with
 * both objects supplied through the injected constructor.
 */
package de.evvomex.invekos.gisap.config.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

public class InitializerDocumentCreation
		implements Initializer {
	
	private AppConfiguration appConf;
	private DocumentCreationUtil documentUtil;

	@Inject
	public InitializerDocumentCreation(AppConfiguration  appConf, DocumentCreationUtil documentUtil) {
		this.appConf = appConf;
		this.documentUtil = documentUtil;
	}

	@Override
	public void initialize() throws Exception {
		// The flag is read when initialize runs, so DocumentCreationUtil gets whatever value
		// AppConfiguration holds at that moment.
		documentUtil.setAmtsversion(appConf.isAmtsversion());
	}

}
