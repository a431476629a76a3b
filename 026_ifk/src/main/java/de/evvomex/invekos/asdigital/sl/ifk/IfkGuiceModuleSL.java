/*
 * Guice module that rebinds UserDataReader and ResetCiraliAction to the SL implementations in this
 * package.
 */
package de.evvomex.invekos.asdigital.sl.ifk;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.ifk.actions.ResetCiraliAction;
import de.evvomex.invekos.ifkplugin.UserDataReader;

public class IfkGuiceModuleSL extends AbstractModule {

	@Override
	protected void configure() {
		bind(UserDataReader.class).to(UserDataReaderSL.class);
		bind(ResetCiraliAction.class).to(ResetCiraliActionSL.class);
	}
}
