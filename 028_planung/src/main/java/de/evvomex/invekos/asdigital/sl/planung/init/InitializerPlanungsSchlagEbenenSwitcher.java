/*
 * Configures Ebene2 of the SchlagEbenenSwitcher with the Planungsebene-qualified SchlagEbene and
 * the planning plot table view. It then adds three switch vetoes: the activation flag, the
 * shapefile checksum checker and the JnId/KschlagId checker. If the planning layer may not be
 * activated, the antrag layer button is made the active one and the other buttons are disabled.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsebeneAktivierbar;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsschlagShapefileChecksumChecker;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.SchlagShapefileJnIdKschlagIdChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelToolbar;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

public class InitializerPlanungsSchlagEbenenSwitcher implements Initializer {
	private final AmpelToolbar ampelToolbar;
	private final SchlagEbenenSwitcher schlagEbenenSwitcher;
	private final SchlagEbene<?> planungsschlagEbene;
	private final PlanungsschlagShapefileChecksumChecker planungsSchlagShapefileChecker;
	private final SchlagShapefileJnIdKschlagIdChecker jnIdKschlagIdChecker;
	private final PlanungsebeneAktivierbar planungsebeneAktivierbar;

	@Inject
	public InitializerPlanungsSchlagEbenenSwitcher(final AmpelToolbar ampelToolbar,
			final SchlagEbenenSwitcher schlagEbenenSwitcher, @Planungsebene final SchlagEbene<?> planungsschlagEbene,
			final PlanungsschlagShapefileChecksumChecker planungsSchlagShapefileChecker,
			final SchlagShapefileJnIdKschlagIdChecker jnIdKschlagIdChecker,
			final PlanungsebeneAktivierbar planungsebeneAktivierbar) {
		this.ampelToolbar = ampelToolbar;
		this.schlagEbenenSwitcher = schlagEbenenSwitcher;
		this.planungsschlagEbene = planungsschlagEbene;
		this.planungsSchlagShapefileChecker = planungsSchlagShapefileChecker;
		this.jnIdKschlagIdChecker = jnIdKschlagIdChecker;
		this.planungsebeneAktivierbar = planungsebeneAktivierbar;
	}

	@Override
	public void initialize() throws Exception {
		schlagEbenenSwitcher.configureEbene2(null, planungsschlagEbene,
				"de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView", true);
		
		// PlanungsebeneAktivierbar acts both as a veto on switching to Ebene2 and, below, as the
		// flag read at startup.
		schlagEbenenSwitcher.addSwitchVetoToEbene2(planungsebeneAktivierbar);
		schlagEbenenSwitcher.addSwitchVetoToEbene2(planungsSchlagShapefileChecker);
		schlagEbenenSwitcher.addSwitchVetoToEbene2(jnIdKschlagIdChecker);
		
		// This reads the value set by InitializerPlanungsebeneAktivierbar. That initializer has to
		// run first, or the flag holds whatever PlanungsebeneAktivierbar starts with.
		if(! planungsebeneAktivierbar.isPlanungsebeneAktivierbar()) {
			// The command ID must be the one the antrag button was added with in
			// InitializerPlanungsAmpelToolbar.
			ampelToolbar.activateButtonDisablingOthers(
					"de.evvomex.invekos.asdigital.sl.planung.antragsebenecommand");
		}
	}
}
