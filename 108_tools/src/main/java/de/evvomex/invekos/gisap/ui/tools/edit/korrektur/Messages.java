/*
 * NLS message class whose public static String fields are filled from the properties bundle named
 * in BUNDLE_NAME. Each field name must match a key in that bundle.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.ui.tools.edit.korrektur.messages"; //$NON-NLS-1$

	private Messages() {
	}

	public static String KorrekturCopyToolMsg1;
	public static String KorrekturCopyToolMsg2;
	public static String Korrektur_Entity;

	static {
		// Runs once when the class loads, so the fields are set before any tool reads them.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
