/*
 * Landwirt variant of the SL Kulturart-setting command; the Activator passes this class to
 * CommandsGuiceModuleSL. The Schlag and the new CodeA are @Assisted and supplied per call through
 * a factory. The Deletor, Detector and NeuBeantragbareSubcodes come from the injector.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.NeuBeantragbareSubcodes;
import de.evvomex.invekos.gisap.sl.commands.edit.SetKulturartInAntragsschlagSL;
import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDeletor;
import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDetector;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class SetKulturartInAntragsschlagLandwirtSL extends SetKulturartInAntragsschlagSL {

	@Inject
	public SetKulturartInAntragsschlagLandwirtSL(@Assisted SchlagSL schlagFromFNN, @Assisted CodeA newValueCodeA,
			ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor,
			ZuKleineSchlaegeDetector zuKleineSchlaegeDetector,
			NeuBeantragbareSubcodes neuBeantragbareSubcodes) {
		super(schlagFromFNN, newValueCodeA, zuKleineSchlaegeDeletor, zuKleineSchlaegeDetector,
				neuBeantragbareSubcodes);
	}

	@Override
	protected void setCodeADependentSchlagAttributes(SchlagSL schlag, CodeA newValueCodeA) {
		super.setCodeADependentSchlagAttributes(schlag, newValueCodeA);
	}

}
