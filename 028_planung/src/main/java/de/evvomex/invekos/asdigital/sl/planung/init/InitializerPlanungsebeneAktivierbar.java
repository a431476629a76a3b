/*
 * Decides at startup whether the planning layer may be activated and stores the result in the
 * shared PlanungsebeneAktivierbar. Other initializers, such as the Ebene switcher, read that flag.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.PlanungMarkerfile;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsebeneAktivierbar;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerPlanungsebeneAktivierbar implements Initializer {
	private PlanungsebeneAktivierbar planungsebeneAktivierbar;
	private PlanungMarkerfile planungMarkerfile;
	private static Logger logger = Logger.getLogger(InitializerPlanungsebeneAktivierbar.class);

	@Inject
	public InitializerPlanungsebeneAktivierbar(final PlanungsebeneAktivierbar planungsebeneAktivierbar,
			final PlanungMarkerfile planungMarkerfile) {
		this.planungsebeneAktivierbar = planungsebeneAktivierbar;
		this.planungMarkerfile = planungMarkerfile;
	}

	@Override
	public void initialize() throws Exception {
		// The environment variable is checked first, and the marker file is consulted only when
		// the variable is not true. Example: with PLANUNGSEBENE_ACTIVE unset and no marker file,
		// both checks fail and the flag becomes false. If either one holds, it becomes true.
		if (!isPlanungsebeneByUmgebungsvariableActive() && (!planungMarkerfile.doesPlanungsMarkerfileExist())) {
			logger.info("Planungsebene darf nicht aktiviert werden!");
			planungsebeneAktivierbar.setPlanungsebeneAktivierbar(false);
		} else {
			logger.info("Planungsebene darf aktiviert werden!");
			planungsebeneAktivierbar.setPlanungsebeneAktivierbar(true);
		}
	}

	private boolean isPlanungsebeneByUmgebungsvariableActive() {
		// Because the literal is the receiver, an unset variable (getenv returns null) gives false
		// instead of an exception. "TRUE" and "True" count, while "1" or "yes" do not.
		return "true".equalsIgnoreCase(System.getenv("PLANUNGSEBENE_ACTIVE"));
	}
}
