package de.evvomex.invekos.stammdaten.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.stammdaten.IFKSLProxy;
import de.evvomex.invekos.stammdaten.TupellisteSD;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.saarland.lal.ifk.TupelListe;

/**
 * <p> Guice Module, welches Abhängigkeiten für die Stammdaten aufloest und einen Provider für
 * {@link TupelListeProxy} mit {@link TupellisteSD} annotation zur Verfügung stellt.
 */
public class IFKSLGuiceModule extends AbstractModule {
    
    @Override
    protected void configure() {
        // Fills the @Inject static fields of both classes when the injector is built, e.g.
        // IFKSLProxy.instance.
        requestStaticInjection(IFKSLProxy.class);
        requestStaticInjection(StammdatenChangesHandler.class);

        // TupellisteSD als Standard Singleton, wir benoetigen keinen Provider da wir es direkt extern erzeugen!
        bind(TupelListe.class).annotatedWith(TupellisteSD.class).toInstance(TupelListe.createInstance());
    }
    
    /**
     * Stellt ein Singleton bzw. einen Provider für {@link TupelListeProxy} Objekte zur Verfügung.
     * 
     * <p> Annotated {@link TupellisteSD} Parameter wird benoetigt, um zwischen StammdatenTupelliste und AntragstellerTupelliste zu unterscheiden.
     */
    @Provides
    @TupellisteSD
    @Singleton
    private TupelListeProxy createTupellisteProxySD(@TupellisteSD TupelListe tupellisteSD, SessionInfoContainer sessionInfo, FileUtil fileUtil) {
        // The save path is passed as a method reference, so it is read from the session info
        // whenever the proxy asks for it, not fixed here.
        return new TupelListeProxy(tupellisteSD, fileUtil, sessionInfo::getStammdatenSaveFilePath);
    }
}
