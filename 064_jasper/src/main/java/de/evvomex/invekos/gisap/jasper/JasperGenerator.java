/*
 * Base class that holds the session container, the document UI helper and the document creation
 * helper. The PDF and Excel generators receive these through Guice and pass them here through
 * super.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

public class JasperGenerator {

	protected SessionInfoContainer sessionInfoContainer;
	
	protected DocumentUtilsUi pdfUtils;
	
	protected DocumentCreationUtil documentUtil;

	@Inject
	public JasperGenerator(
			SessionInfoContainer sessionInfoContainer,
			DocumentUtilsUi pdfUtils,
			DocumentCreationUtil documentUtil) {
	
		this.sessionInfoContainer = sessionInfoContainer;
		this.pdfUtils = pdfUtils;
		this.documentUtil = documentUtil;
	}

}
