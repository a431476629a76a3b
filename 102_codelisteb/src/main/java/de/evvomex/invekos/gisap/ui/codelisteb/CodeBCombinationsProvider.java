/*
 * Returns, for one code, the lists of codes it may be combined with.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import java.util.List;

public interface CodeBCombinationsProvider {

	List<List<String>> getCombinationsForCode(String code);
	
}
