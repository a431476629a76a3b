/*
 * Holds translated UI texts for the Korrekturhinweis view; Eclipse NLS fills each public static
 * String field from the bundle entry of the same name when the class loads.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import org.eclipse.osgi.util.NLS;

/**
 * Erzeugt und intialisiert die uebersetzten Texte.
 * 
 *
 */
public class Messages extends NLS
{
	/**
	 * Base name of the properties bundle that NLS reads.
	 */
	private static final String BUNDLE_NAME = "de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung.messages"; //$NON-NLS-1$

	public static String KorrekturerfassungViewAktion;
	public static String KorrekturerfassungViewCode;
	public static String KorrekturerfassungViewText;
   public static String KorrekturerfassungViewToolTip;

   static {
	   // initialize resource bundle
	   NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static texts.
	 */
	private Messages() {}
}
