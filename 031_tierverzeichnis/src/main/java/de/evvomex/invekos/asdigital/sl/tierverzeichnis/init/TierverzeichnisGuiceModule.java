/*
 * Wires the Tierverzeichnis module into Guice. configure requests static injection for several
 * helper classes and binds separate named header initializers and field name providers for the
 * Mutterschafe and Mutterkuh tables. It also binds one shared container and one shared Orig
 * container per table, builds assisted-inject factories and registers three code list DAOs. The
 * @Provides methods create singletons qualified by @Tierverzeichnis, @Mutterkuehe or
 * @Mutterschafe, so an injection point receives them only when it carries the matching qualifier.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTierverzeichnisUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.TierverzeichnisActivationUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyDialogFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.IsoLaendercodesCsvReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.TierverzeichnisAenderungsgrundCsvReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.TierverzeichnisArtCsvReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.IsoLaendercode;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterkuehe;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Mutterschafe;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisSendButton;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.TierverzeichnisViewCreator;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.concurrency.ThreadUtil;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class TierverzeichnisGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Guice sets the static @Inject fields and methods of each listed class once, when the
        // injector is built; those classes are not bound here, only their statics are filled.
        requestStaticInjection(TierverzeichnisCommandFactory.class, 
        		               MutterschafEntryReader.class, 
        		               TierverzeichnisConsistencyDialogFactory.class,
        		               MutterkuhEntryReader.class,
        		               MutterschafCreator.class,
        		               MutterkuhCreator.class,
        		               PerspectiveTierverzeichnisUtil.class,
        		               TierverzeichnisActivationUtil.class,
        		               TierverzeichnisPlausistatus.class,
        		               TierverzeichnisSendButton.class,
        		               PerspectiveTVZEditingPolicy.class);
        		
        // toInstance hands this single initializer to every injection point marked
        // @Named("Mutterschafe"); the Mutterkuh table gets its own separate instance further down.
        bind(TabellenkopfSpaltenInitializer.class)
        .annotatedWith(Names.named("Mutterschafe"))
        .toInstance(new TabellenkopfSpaltenInitializer());
        
        // A FieldNameProvider named MutterschafFieldNameProvider is served by MutterschafTabelle,
        // which must implement FieldNameProvider for this binding to compile.
        bind(FieldNameProvider.class)
        .annotatedWith(Names.named("MutterschafFieldNameProvider"))
        .to(MutterschafTabelle.class);
        
        // Created once here and bound with toInstance, so every consumer in this injector gets the
        // same MutterschafContainer object; the Orig container below is a second, separate object.
        final MutterschafContainer schafContainer = new MutterschafContainer();
        bind(MutterschafContainer.class).toInstance(schafContainer);
        
        final MutterschafOrigContainer schafOrigContainer = new MutterschafOrigContainer();
        bind(MutterschafOrigContainer.class).toInstance(schafOrigContainer);
        
        
        bind(TabellenkopfSpaltenInitializer.class)
        .annotatedWith(Names.named("Mutterkuh"))
        .toInstance(new TabellenkopfSpaltenInitializer());
        
        bind(FieldNameProvider.class)
        .annotatedWith(Names.named("MutterkuhFieldNameProvider"))
        .to(MutterkuhTabelle.class);
        
        // Same pattern as for Mutterschaf: one shared MutterkuhContainer and, next, one shared
        // MutterkuhOrigContainer.
        final MutterkuhContainer kuhContainer = new MutterkuhContainer();
        bind(MutterkuhContainer.class).toInstance(kuhContainer);
        
        final MutterkuhOrigContainer kuhOrigContainer = new MutterkuhOrigContainer();
        bind(MutterkuhOrigContainer.class).toInstance(kuhOrigContainer);
        
        // FactoryModuleBuilder generates implementations of these factory interfaces, whose
        // methods combine injected dependencies with arguments the caller passes in as @Assisted
        // parameters.
        install(new FactoryModuleBuilder().build(TierverzeichnisViewCreator.class));
        install(new FactoryModuleBuilder().build(TierverzeichnisCommandCreator.class));
        
		// The anonymous TypeLiteral subclass keeps the generic type, so this instance is found
		// only under the exact key CodelisteDAO<Art>; the three DAOs differ only in the reader
		// given to the constructor.
		CodelisteDAOImpl impl = new CodelisteDAOImpl(new TierverzeichnisArtCsvReader());
		bind(new TypeLiteral<CodelisteDAO<Art>>() {
		}).toInstance(impl);
		
		// Bound under CodelisteDAO<Aenderungsgrund>, with its own reader and its own instance.
		CodelisteDAOImpl impl1 = new CodelisteDAOImpl(new TierverzeichnisAenderungsgrundCsvReader());
		bind(new TypeLiteral<CodelisteDAO<Aenderungsgrund>>() {
		}).toInstance(impl1);
		
		// Bound under CodelisteDAO<IsoLaendercode>; a request for a plain CodelisteDAO matches
		// none of these three keys.
		CodelisteDAOImpl impl2 = new CodelisteDAOImpl(new IsoLaendercodesCsvReader());
		bind(new TypeLiteral<CodelisteDAO<IsoLaendercode>>() {
		}).toInstance(impl2);
		
    }
    
    @Tierverzeichnis
    @Provides
    @Singleton
    private DomainConsistencyChecker createTVZDomainConsistencyChecker(final ConsistencyFactory consistencyFactory, final ThreadUtil threadUtil) {
    	return new DomainConsistencyChecker(consistencyFactory, threadUtil, "Tierverzeichnis");
    }
    
    @Mutterkuehe
    @Provides
    @Singleton
    private MenuActions createMutterkueheMenuActions(final ActiveMapCommandExecutor mapCommandExecutor, final CommandFactory commandFactory, ApplicationManager applicationManager) {
    	return new MenuActions(mapCommandExecutor, commandFactory, applicationManager);
    }

    @Mutterschafe
    @Provides
    @Singleton
    private MenuActions createMutterschafeMenuActions(final ActiveMapCommandExecutor mapCommandExecutor, final CommandFactory commandFactory, ApplicationManager applicationManager) {
    	return new MenuActions(mapCommandExecutor, commandFactory, applicationManager);
    }

    @Tierverzeichnis
    @Singleton
    @Provides
    private AdditionalPaketVersandActionContainer createAdditionalPaketversandActionsContainer() {
        return new AdditionalPaketVersandActionContainer();
    }

    @Tierverzeichnis
    @Singleton
    @Provides
    private DatenpaketVersandInformation createDatenpaketVersandInformation() {
        return new DatenpaketVersandInformation();
    }
    
    @Tierverzeichnis
    @Singleton
    @Provides
    private InitializerExecutionGroup createInitializerExecutionGroup() {
    	return new InitializerExecutionGroup();
    }

    @Tierverzeichnis
    @Singleton
    @Provides
    private DomainConsistencyCheckableGroup createDomainConsistencyCheckableGroup() {
    	return new DomainConsistencyCheckableGroup();
    }
}
