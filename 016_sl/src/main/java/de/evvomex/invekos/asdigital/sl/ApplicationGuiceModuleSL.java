/*
 * A Guice module that binds the SL implementations of PreShutdownUtil, BetriebsstammDatei and
 * MainMenuViewUtil, and requests static injection for VorgangCsvFile and MainMenuViewUtilSL.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.csv.VorgangCsvFile;
import de.evvomex.invekos.asdigital.sl.files.BetriebsstammDateiImpl;
import de.evvomex.invekos.asdigital.sl.view.MainMenuViewUtilSL;
import de.evvomex.invekos.asdigital.views.MainMenuViewUtil;
import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.files.BetriebsstammDatei;

public class ApplicationGuiceModuleSL extends AbstractModule {

	@Override
	protected void configure() {
		// Guice fills the static @Inject members of these two classes once, when the injector is
		// built, not per instance.
		requestStaticInjection(VorgangCsvFile.class, MainMenuViewUtilSL.class);
		bind(PreShutdownUtil.class).to(PreShutdownUtilSL.class);
		bind(BetriebsstammDatei.class).to(BetriebsstammDateiImpl.class);
		bind(MainMenuViewUtil.class).to(MainMenuViewUtilSL.class);
	}

}
