/*
 * In the change phase only, brings the VAK table view to the front of the Eclipse perspective
 * during POST_FNN.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;

public class InitializerShowUeberlappungenTabelle implements Initializer {

	private final Antragsphasen antragsphasen;
	private final EclipsePerspectiveUtil perspectiveUtil;

	@Inject
	public InitializerShowUeberlappungenTabelle (Antragsphasen antragsphasen,
			EclipsePerspectiveUtil perspectiveUtil) {

		this.antragsphasen = antragsphasen;
		this.perspectiveUtil = perspectiveUtil;
	}

	@Override
	public void initialize() throws Exception {

		if (antragsphasen.isAenderungsphase()) {

			// The ID string must match the view ID under which VAKTableView is registered with
			// Eclipse; 2000 is passed through unchanged.
			perspectiveUtil.bringViewToTop("de.evvomex.invekos.asdigital.precheck.VAKTableView", 2000);
		}
	}
}
