/*
 * In the Aenderungsphase, switches ConfigFileVariables to use the current year; nothing here sets
 * it back to false, so in other phases the flag keeps whatever value it already had.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

public class InitializerConfigFilesVariablesUseCurrentYear extends AbstractAenderungsphaseInitializer {

	private ConfigFileVariables configFileVariables;

	@Inject
	public InitializerConfigFilesVariablesUseCurrentYear(Antragsphasen antragsPhasen, ConfigFileVariables configFileVariables) {
		super(antragsPhasen);
		this.configFileVariables = configFileVariables;
	}

	@Override
	protected void performInitialization() throws Exception {
		configFileVariables.setUseCurrentYear(true);
	}

}
