/*
 * Starts the tierverzeichnis bundle. It publishes a Guice module as an OSGi service, hands the
 * bundle context to the shared OSGiFramework, and registers a fixed set of initializer classes
 * with the InitializationDirector singleton. Each initializer gets an int value and one group
 * name: TVZ, COMMON, POSTLOGIN or CATEGORY_UPDATE. The director, not this class, decides when each
 * group and each initializer runs. The plugin ID constant also lets other code load images from
 * this bundle through getImageDescriptor.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerAddAdditionalAntragVersandTvzActions;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerAddAdditionalTierverzeichnisVersandActions;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerAddAntragspaketTierverzeichnisExtension;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerAddTierverzeichnisBackupPrefixes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerCopyCsvFilesToOrigDir;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerCreateInitialDataBackup;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerCreateTierverzeichnisSendenButton;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerDefineAllowedArtEntriesForAddNewTierDialog;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterkuhConsistencyChecks;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterschafConsistencyChecks;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterschafView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerRegisterApplicationShutdownListenerTierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerRegisterPerspectiveChangeListenerTierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerRegisterTierverzeichnisCategoryAsGACategoryDependency;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisCSVFiles;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisLeitdateien;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisMainMenuTile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisPlausistatusChangerForNoTiere;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisPlausistatusDependingOnEditingPolicy;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisPlausistatusFromCheckfile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisXmlTabellen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.TierverzeichnisGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.services.OSGiFramework;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisTabellen;

/**
 * Extends AbstractUIPlugin so the static imageDescriptorFromPlugin helper is available; that
 * superclass already implements BundleActivator, so naming the interface again changes nothing.
 */
public class Activator extends AbstractUIPlugin implements BundleActivator {

	/**
	 * Must equal the bundle's symbolic name, because imageDescriptorFromPlugin looks the bundle up
	 * by this ID and yields null when no bundle with it is installed.
	 */
	private static final String PLUGIN_ID = "de.evvomex.invekos.asdigital.sl.tierverzeichnis";

	/**
	 * Called once by the OSGi framework when the bundle starts, and every registration happens
	 * here. An exception thrown part-way leaves the later initializers unregistered and makes the
	 * bundle start fail.
	 */
	public void start(BundleContext context) throws Exception {

		/*
		 * Register the Guice module as an OSGi service
		 */
		context.registerService(AbstractModule.class, new TierverzeichnisGuiceModule(), null);
		// Passes this bundle's context to the OSGiFramework singleton instead of launching a
		// framework. It runs after registerService, so the Guice module service already exists
		// when the context is handed over.
		OSGiFramework.getInstance().useAlreadyLaunchedFramework(context);

		// The two view initializers share -2147483605 (Integer.MIN_VALUE + 43) and the TVZ group.
		// InitializerMutterkuhConsistencyChecks gets the same value, while most later entries use
		// -2147483606, one lower.
		InitializationDirector.getInstance().addInitializer(InitializerMutterschafView.class,
				-2147483605, new String[] { "TVZ" });
		
		InitializationDirector.getInstance().addInitializer(InitializerMutterkuhView.class,
				-2147483605, new String[] { "TVZ" });

		// 2147483646 is Integer.MAX_VALUE - 1. The CSV-file initializer and the editing-policy
		// plausistatus initializer share it, next to entries that use Integer.MAX_VALUE itself.
		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisCSVFiles.class,
				2147483646, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisXmlTabellen.class,
				Integer.MAX_VALUE, new String[] { "TVZ" });

		InitializationDirector.getInstance().addInitializer(InitializerCreateInitialDataBackup.class,
				Integer.MAX_VALUE, new String[] { "TVZ" });

		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisLeitdateien.class,
				Integer.MAX_VALUE, new String[] { "COMMON" });

		// The Mutterschaf checks get -2147483606, one below the -2147483605 used for the Mutterkuh
		// checks, so the two consistency initializers reach the director with distinct values.
		InitializationDirector.getInstance().addInitializer(InitializerMutterschafConsistencyChecks.class,
				-2147483606, new String[] { "TVZ" });

		InitializationDirector.getInstance().addInitializer(InitializerMutterkuhConsistencyChecks.class,
				-2147483605, new String[] { "TVZ" });
		
		// These four initializers form the POSTLOGIN group, all with -2147483606: the main menu
		// tile, the plausistatus from the check file, the backup prefixes and the send button.
		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisMainMenuTile.class,
				-2147483606, new String[] { "POSTLOGIN" });

		InitializationDirector.getInstance().addInitializer(InitializerRegisterTierverzeichnisCategoryAsGACategoryDependency.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerRegisterPerspectiveChangeListenerTierverzeichnis.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerRegisterApplicationShutdownListenerTierverzeichnis.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisPlausistatusFromCheckfile.class,
				-2147483606, new String[] { "POSTLOGIN" });

		InitializationDirector.getInstance().addInitializer(InitializerAddTierverzeichnisBackupPrefixes.class,
				-2147483606, new String[] { "POSTLOGIN" });

		InitializationDirector.getInstance().addInitializer(InitializerCreateTierverzeichnisSendenButton.class,
				-2147483606, new String[] { "POSTLOGIN" });

		InitializationDirector.getInstance().addInitializer(InitializerAddAdditionalTierverzeichnisVersandActions.class,
				Integer.MAX_VALUE, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisPlausistatusDependingOnEditingPolicy.class,
				2147483646, new String[] { "COMMON" });

		// This is the only initializer in the CATEGORY_UPDATE group; 2147483637 is
		// Integer.MAX_VALUE - 10.
		InitializationDirector.getInstance().addInitializer(InitializerCopyCsvFilesToOrigDir.class,
				2147483637, new String[] { "CATEGORY_UPDATE" });

		// 2147483645 is Integer.MAX_VALUE - 2. That sets it apart from the other TVZ entries,
		// which use Integer.MAX_VALUE or values just above Integer.MIN_VALUE.
		InitializationDirector.getInstance().addInitializer(InitializerDefineAllowedArtEntriesForAddNewTierDialog.class,
				2147483645, new String[] { "TVZ" });

		InitializationDirector.getInstance().addInitializer(InitializerAddAdditionalAntragVersandTvzActions.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerAddAntragspaketTierverzeichnisExtension.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisPlausistatusChangerForNoTiere.class,
				-2147483606, new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(InitializerIsoLaendercodes.class,
				-2147483606, new String[] { "TVZ" });

		// Registered last, but with Integer.MAX_VALUE, the same value as the XML-table and
		// initial-backup initializers in the TVZ group.
		InitializationDirector.getInstance().addInitializer(InitializerTierverzeichnisTabellen.class,
				Integer.MAX_VALUE, new String[] { "TVZ" });

	}

	/**
	 * The OSGi framework unregisters the services that start registered through this context when
	 * the bundle stops, so nothing is released here.
	 */
	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path.
	 *
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// Resolves path relative to this bundle's root and returns null when the bundle or the
		// file cannot be found.
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
