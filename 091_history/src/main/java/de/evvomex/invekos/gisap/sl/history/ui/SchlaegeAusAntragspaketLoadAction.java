/*
 * Load action for the selection dialog; its apply returns null for any selected package.
 */
package de.evvomex.invekos.gisap.sl.history.ui;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.util.function.Function;

public class SchlaegeAusAntragspaketLoadAction implements Function<AntragspaketInfo, Boolean> {

	@Override
	public Boolean apply(AntragspaketInfo selectedAntragspaket) {
		return null;
	}

}
