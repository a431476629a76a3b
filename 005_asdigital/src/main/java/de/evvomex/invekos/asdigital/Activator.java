/*
 * Bundle activator for the AS-Digital plug-in. On start it records itself as the shared instance,
 * publishes four Guice modules as OSGi services and enrolls the bundle's initializer classes with
 * the shared InitializationDirector, each with an int value and a phase name. On stop it clears
 * the shared instance before the base class shuts the plug-in down. getDefault gives other code
 * the running instance, which depends on start having run; getImageDescriptor loads image
 * resources from inside this bundle and does not need the instance.
 */
package de.evvomex.invekos.asdigital;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.commands.CommandsGuiceModule;
import de.evvomex.invekos.asdigital.consistency.InitializerFNNConsistencyChecksAsDigital;
import de.evvomex.invekos.asdigital.domainlogic.InitializerSchlagBestaetigung;
import de.evvomex.invekos.asdigital.domainobjects.geotools.synchronisation.AsDigitalSynchronisationGuiceModule;
import de.evvomex.invekos.asdigital.druck.util.InitializerAsDigitalClient;
import de.evvomex.invekos.asdigital.init.InitializerActivateAntragsschlagEbene;
import de.evvomex.invekos.asdigital.init.InitializerActivateAntragsschlagLayer;
import de.evvomex.invekos.asdigital.init.InitializerAddPerspectiveGaEditingPolicies;
import de.evvomex.invekos.asdigital.init.InitializerAntragsdatenDeletion;
import de.evvomex.invekos.asdigital.init.InitializerAntragsdatenDirectoryCreator;
import de.evvomex.invekos.asdigital.init.InitializerAsDigitalBearbeitungsmodusActivationPolicy;
import de.evvomex.invekos.asdigital.init.InitializerAsDigitalSchlagConsistency;
import de.evvomex.invekos.asdigital.init.InitializerBnrHeimatChecker;
import de.evvomex.invekos.asdigital.init.InitializerDataResetHandler;
import de.evvomex.invekos.asdigital.init.InitializerDomainConsistencyCheckListenerForFNN;
import de.evvomex.invekos.asdigital.init.InitializerDomainConsistencyCheckableGroupsForFNNandGA;
import de.evvomex.invekos.asdigital.init.InitializerExecutionGroupsForFNNandGA;
import de.evvomex.invekos.asdigital.init.InitializerFnnMainMenuTile;
import de.evvomex.invekos.asdigital.init.InitializerFnnSendButtonListener;
import de.evvomex.invekos.asdigital.init.InitializerMoveAnlagenDirectory;
import de.evvomex.invekos.asdigital.init.InitializerRegisterDatensicherungEinspielenHandlerEnablement;
import de.evvomex.invekos.asdigital.init.InitializerRegisterPerspectiveChangeListenerFNN;
import de.evvomex.invekos.asdigital.init.InitializerRegisterPerspectiveChangeListenerGA;
import de.evvomex.invekos.asdigital.init.InitializerRegisterPerspectiveChangeListenerStammdaten;
import de.evvomex.invekos.asdigital.init.InitializerShowMultiuserMode;
import de.evvomex.invekos.asdigital.init.InitializerStammdatenMainMenuTile;
import de.evvomex.invekos.asdigital.init.InitializerUeberlappungenLayerAsDigital;
import de.evvomex.invekos.asdigital.init.InitializerUmlauteAndWhitespacesChecker;
import de.evvomex.invekos.asdigital.init.InitializerUserNameChecker;
import de.evvomex.invekos.asdigital.perspectives.PerspectivesGuiceModule;
import de.evvomex.invekos.asdigital.resetschlag.InitializerResetSchlagMenuItem;
import de.evvomex.invekos.asdigital.resetschlag.ResetSchlagGuiceModule;
import de.evvomex.invekos.asdigital.views.InitializerMainMenuViewDependencies;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Extends AbstractUIPlugin, so the Eclipse runtime creates the instance and calls start and stop
 * around the bundle's active period.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Used as the bundle ID when images are looked up, so it has to equal this bundle's symbolic
	 * name for those lookups to find anything.
	 */
	public static final String PLUGIN_ID = "de.evvomex.invekos.asdigital";
	/**
	 * Static handle to the running activator. It is set in start and cleared in stop, so it is
	 * null outside that window.
	 */
	private static Activator plugin;

	/**
	 * super.start runs first so the base plug-in is ready before this instance is published and
	 * before any service or initializer is registered.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Activator.plugin = this;

		// Each module is registered under the AbstractModule type with no service properties
		// (null), so a consumer can find all four by that one type. They are registered through
		// this bundle's context, so OSGi withdraws them when the bundle stops.
		context.registerService(AbstractModule.class, new ResetSchlagGuiceModule(), null);
		context.registerService(AbstractModule.class, new CommandsGuiceModule(), null);
		context.registerService(AbstractModule.class, new AsDigitalSynchronisationGuiceModule(), null);
		context.registerService(AbstractModule.class, new PerspectivesGuiceModule(), null);

		// Initializers are added as classes, not instances, together with an int and a phase name;
		// the phases used here are MIDLOGIN, COMMON, FNN, POSTLOGIN and PRELOGIN. The int values
		// lie either just below Integer.MAX_VALUE (down to MAX_VALUE - 3) or just above
		// Integer.MIN_VALUE (+42 or +43). InitializationDirector decides how these values order
		// the initializers.
		InitializationDirector.getInstance().addInitializer(InitializerAsDigitalClient.class, Integer.MAX_VALUE - 2,
				"MIDLOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerRegisterDatensicherungEinspielenHandlerEnablement.class,
				Integer.MAX_VALUE - 1, "COMMON");
		// Six FNN initializers share Integer.MIN_VALUE + 42, so this method gives them no ordering
		// relative to each other by value.
		InitializationDirector.getInstance().addInitializer(InitializerSchlagBestaetigung.class, Integer.MIN_VALUE + 42,
				"FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerAsDigitalBearbeitungsmodusActivationPolicy.class, Integer.MIN_VALUE + 42, "FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerMainMenuViewDependencies.class, Integer.MIN_VALUE + 42, "POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(
				InitializerAntragsdatenDirectoryCreator.class, Integer.MAX_VALUE - 2, "MIDLOGIN");
		InitializationDirector.getInstance().addInitializer(
				InitializerUmlauteAndWhitespacesChecker.class, Integer.MAX_VALUE, "POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerBnrHeimatChecker.class, Integer.MAX_VALUE,
				"POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(
				InitializerDataResetHandler.class, Integer.MAX_VALUE - 1, "COMMON");
		// This entry and the next use MIN_VALUE + 43, one above the other FNN entries. Changing
		// either value changes how these two relate to the remaining FNN initializers.
		InitializationDirector.getInstance().addInitializer(
				InitializerActivateAntragsschlagEbene.class, Integer.MIN_VALUE + 43, "FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerActivateAntragsschlagLayer.class, Integer.MIN_VALUE + 43, "FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerShowMultiuserMode.class, Integer.MIN_VALUE + 42, "POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerAsDigitalSchlagConsistency.class,
				Integer.MIN_VALUE + 42, "FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerUserNameChecker.class, Integer.MIN_VALUE + 42, "PRELOGIN");
		InitializationDirector.getInstance().addInitializer(InitializerResetSchlagMenuItem.class,
				Integer.MIN_VALUE + 42, "FNN");
		// MAX_VALUE - 3 is the lowest value in MIDLOGIN, one below the MAX_VALUE - 2 used by
		// InitializerAsDigitalClient and InitializerAntragsdatenDirectoryCreator.
		InitializationDirector.getInstance().addInitializer(InitializerMoveAnlagenDirectory.class,
				Integer.MAX_VALUE - 3, "MIDLOGIN");
		InitializationDirector.getInstance().addInitializer(
				InitializerFNNConsistencyChecksAsDigital.class, Integer.MIN_VALUE + 42, "FNN");
		InitializationDirector.getInstance().addInitializer(
				InitializerAntragsdatenDeletion.class, Integer.MIN_VALUE + 42, "PRELOGIN");
		// The three perspective-change listener initializers (GA, Stammdaten, FNN) all sit in
		// COMMON with the same value, not in the FNN phase.
		InitializationDirector.getInstance().addInitializer(
				InitializerRegisterPerspectiveChangeListenerGA.class, Integer.MIN_VALUE + 42, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerRegisterPerspectiveChangeListenerStammdaten.class, Integer.MIN_VALUE + 42, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerRegisterPerspectiveChangeListenerFNN.class, Integer.MIN_VALUE + 42, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerFnnSendButtonListener.class, Integer.MIN_VALUE + 42, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerAddPerspectiveGaEditingPolicies.class, Integer.MIN_VALUE + 42, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerUeberlappungenLayerAsDigital.class, Integer.MIN_VALUE + 42, "FNN");
		// COMMON values range from MIN_VALUE + 42 up to MAX_VALUE. The execution-group initializer
		// takes MAX_VALUE - 1, and the two consistency initializers after it take MAX_VALUE, one
		// step higher.
		InitializationDirector.getInstance().addInitializer(
				InitializerExecutionGroupsForFNNandGA.class, Integer.MAX_VALUE - 1, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerDomainConsistencyCheckableGroupsForFNNandGA.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerDomainConsistencyCheckListenerForFNN.class, Integer.MAX_VALUE, "COMMON");
		InitializationDirector.getInstance().addInitializer(
				InitializerStammdatenMainMenuTile.class, Integer.MIN_VALUE + 42, "POSTLOGIN");
		InitializationDirector.getInstance().addInitializer(
				InitializerFnnMainMenuTile.class, Integer.MIN_VALUE + 42, "POSTLOGIN");
	}

	/**
	 * The handle is cleared before super.stop, so getDefault already returns null while the base
	 * class shuts down.
	 */
	public void stop(BundleContext context) throws Exception {
		Activator.plugin = null;
		super.stop(context);
	}

	/**
	 * Returns null before start has set the handle and after stop has cleared it.
	 */
	public static Activator getDefault() {
		return Activator.plugin;
	}

	/**
	 * Resolves path relative to the bundle named by PLUGIN_ID; being static, it works without an
	 * activator instance.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
