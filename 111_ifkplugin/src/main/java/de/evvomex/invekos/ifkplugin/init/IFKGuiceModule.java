/*
 * Guice bindings for the IFK plugin. The static fields of IFKProxy and CiraliXmlReader are
 * injected. One TupelListe, created at configuration time, is bound under @TupellisteGA and
 * wrapped in a singleton TupelListeProxy.
 */
package de.evvomex.invekos.ifkplugin.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.ifkplugin.CiraliXmlReader;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.ifkplugin.TupellisteGA;
import de.saarland.lal.ifk.TupelListe;

public class IFKGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(IFKProxy.class);
		requestStaticInjection(CiraliXmlReader.class);
		bind(TupelListe.class).annotatedWith(TupellisteGA.class).toInstance(TupelListe.createInstance());
	}

	@Provides
	@TupellisteGA
	@Singleton
	private TupelListeProxy createTupellisteProxyGA(@TupellisteGA TupelListe tupellisteGA,
			SessionInfoContainer sessionInfo, FileUtil fileUtil) {
		// The save path is passed as a method reference, so it is read from SessionInfoContainer
		// whenever the proxy asks for it, not here.
		return new TupelListeProxy(tupellisteGA, fileUtil, sessionInfo::getGASaveFilePath);
	}
}
