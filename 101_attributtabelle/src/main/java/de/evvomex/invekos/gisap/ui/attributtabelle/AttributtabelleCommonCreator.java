/*
 * Creates a formatter for the comma-separated codes of a given code list.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

public interface AttributtabelleCommonCreator {

	CommaSeparatedCodesFormatter createCommaSeparatedCodesFormatter(Codeliste<?> codeliste);
}
