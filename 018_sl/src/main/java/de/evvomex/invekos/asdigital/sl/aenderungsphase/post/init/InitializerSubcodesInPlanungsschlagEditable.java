/*
 * Installs editing-policy factories for the DZ and AUKM Schlag table setups. Each factory returns
 * a policy under which every feature is editable, so these subcode columns accept edits without
 * any per-feature condition.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagTabellensetupFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;

public class InitializerSubcodesInPlanungsschlagEditable extends AbstractPostAenderungsphaseInitializer {

	private final SchlagTabellensetupFactory schlagTabellenSetupFactory;

	@Inject
	public InitializerSubcodesInPlanungsschlagEditable(Antragsphasen antragsphasen,
			SchlagTabellensetupFactory schlagTabellenSetupFactory) {
		super(antragsphasen);
		this.schlagTabellenSetupFactory = schlagTabellenSetupFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		// The lambda ignores its argument f and builds a new anonymous policy on each call.
		schlagTabellenSetupFactory.setupDZTabellenSetup(f -> {
			return new CodelisteObjectEditingPolicy() {
				// Returns true for any feature, including null, so no feature is ever excluded
				// from editing.
				protected boolean isEditable(IFeatureBasedDomainObject feature) {
					return true;
				};
			};
		});

		// This is the same always-editable policy as the DZ setup, applied to the AUKM table.
		schlagTabellenSetupFactory.setupAUKMTabellenSetup(f -> {
			return new CodelisteObjectEditingPolicy() {
				protected boolean isEditable(IFeatureBasedDomainObject feature) {
					return true;
				};
			};
		});
	}

}
