/*
 * Plugs the SL bundle into the application at OSGi start-up. It publishes five Guice modules as
 * AbstractModule services. It then registers initializer classes with the shared
 * InitializationDirector, each under a number and a key such as FNN, PRELOGIN, MIDLOGIN,
 * POSTLOGIN, CATEGORY_UPDATE or COMMON. The initializers are passed as classes, not instances, and
 * their @Inject constructors take dependencies that the registered modules must be able to supply.
 * Stopping the bundle does nothing extra.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.csv.InitializerVorgangCsvFile;
import de.evvomex.invekos.asdigital.sl.dao.impl.DAOImplAsDigitalSLGuiceModule;
import de.evvomex.invekos.asdigital.sl.domainobjects.attributemapper.DomainAttributeMapperAsDigitalSL;
import de.evvomex.invekos.asdigital.sl.files.InitializerFileProviderAsDigital;
import de.evvomex.invekos.asdigital.sl.pidaten.InitializerCreateOrigSchlagDeletedShapefile;
import de.evvomex.invekos.asdigital.sl.pidaten.InitializerForceDatenpaketErneutHerunterladen;
import de.evvomex.invekos.asdigital.sl.pidaten.InitializerPiDaten;
import de.evvomex.invekos.asdigital.sl.pidaten.InitializerPrecheckDigestionListener;
import de.evvomex.invekos.asdigital.sl.pidaten.InitializerSchlagDeletedShapefileManager;
import de.evvomex.invekos.asdigital.sl.pidaten.PidatenSlGuiceModule;
import de.evvomex.invekos.asdigital.sl.updates.InitializerAreaUpdates;
import de.evvomex.invekos.asdigital.sl.updates.UpdatesSLGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {

		// Each module is registered under the AbstractModule interface name with no service
		// properties, so a consumer that looks up AbstractModule services finds these five among
		// them.
		context.registerService(AbstractModule.class, new ApplicationGuiceModuleSL(), null);
		context.registerService(AbstractModule.class, new UpdatesSLGuiceModule(), null);
		context.registerService(AbstractModule.class, new DAOImplAsDigitalSLGuiceModule(), null);
		context.registerService(AbstractModule.class, new PidatenSlGuiceModule(), null);
		context.registerService(AbstractModule.class, new DomainAttributeMapperAsDigitalSL(), null);
		
		// InitializationDirector interprets the number and the key. The FNN registrations in this
		// method use MAX_VALUE, MIN_VALUE, MAX_VALUE - 6 and MIN_VALUE + 42, so compare any new
		// FNN number against these.
		InitializationDirector.getInstance().addInitializer(InitializerPiDaten.class, Integer.MAX_VALUE, "FNN");
		
		InitializationDirector.getInstance().addInitializer(InitializerAreaUpdates.class, Integer.MAX_VALUE, "POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerPrecheckDigestionListener.class, Integer.MAX_VALUE, "CATEGORY_UPDATE");

		InitializationDirector.getInstance().addInitializer(InitializerSchlagDeletedShapefileManager.class, Integer.MIN_VALUE, "FNN");
		InitializationDirector.getInstance().addInitializer(InitializerCreateOrigSchlagDeletedShapefile.class, Integer.MAX_VALUE - 6, "FNN");

		InitializationDirector.getInstance().addInitializer(InitializerFileProviderAsDigital.class, Integer.MAX_VALUE, "MIDLOGIN");
		
		// Bringe eine Datenbankverbindung auf (nur in der AMTSVERSION).
		InitializationDirector.getInstance().addInitializer(InitializerDbConnectionForAmtsversion.class, Integer.MIN_VALUE + 42, "PRELOGIN");
		
		// This initializer needs an active uDig map when it runs, because it attaches a listener
		// to that map's edit manager.
		InitializationDirector.getInstance().addInitializer(InitializerPerformDbStatusCalculatorOnCommit.class, Integer.MIN_VALUE + 42,	"FNN");
		InitializationDirector.getInstance().addInitializer(InitializerVorgangCsvFile.class, Integer.MAX_VALUE - 3, "POSTLOGIN");
		
		// The eight COMMON entries wire up the GA, Stammdaten and Tierverzeichnis execution
		// groups, checkable groups and checker listeners. Each one only adds to an injected group
		// or checker, so none of their bodies reads what another has done.
		InitializationDirector.getInstance().addInitializer(InitializerExecutionGroupForTierverzeichnis.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerExecutionGroupForGA.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerExecutionGroupForStammdaten.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckableGroupForStammdaten.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckableGroupForGA.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckableGroupForTierverzeichnis.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckListenerForTierverzeichnis.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(InitializerDomainConsistencyCheckListenerForStammdaten.class, Integer.MAX_VALUE, "COMMON");
		
		// Datenpaket immer erneut herunterladen
		InitializationDirector.getInstance().addInitializer(InitializerForceDatenpaketErneutHerunterladen.class, Integer.MIN_VALUE, "COMMON");
		
	}

	/**
	 * The OSGi framework unregisters services registered through the context when the bundle
	 * stops, so they need no cleanup here.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
