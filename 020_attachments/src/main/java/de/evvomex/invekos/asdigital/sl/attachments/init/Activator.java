/*
 * Starts the attachments bundle by publishing a Guice module as an OSGi service and queuing five
 * initializer classes with the shared InitializationDirector. All five get the same priority
 * value; one is tagged POSTLOGIN and the other four COMMON. The initializers are handed over as
 * classes, not instances.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.sl.attachments.AttachmentsGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements BundleActivator {

	public static final String PLUGIN_ID = "de.evvomex.invekos.asdigital.sl.attachments";

	@Override
	public void start(BundleContext context) throws Exception {
		// The module is offered under the AbstractModule interface with no service properties.
		context.registerService(AbstractModule.class,
				new AttachmentsGuiceModule(), null);

		InitializationDirector
				.getInstance()
				.addInitializer(
						InitializerCreateAnlagenSendenButton.class,
						-2147483606,
						new String[] { "POSTLOGIN" });

		InitializationDirector.getInstance().addInitializer(

		InitializerAnlagenFileTypes.class, -2147483606,
				new String[] { "COMMON" });

		InitializationDirector.getInstance().addInitializer(

		InitializerAnlagenInfoFile.class, -2147483606,
				new String[] { "COMMON" });

		InitializationDirector
				.getInstance()
				.addInitializer(
						InitializerAddAdditionalAttachmentsVersandActions.class,
						-2147483606,
						new String[] { "COMMON" });

		InitializationDirector
				.getInstance()
				.addInitializer(
						InitializerReadAllowedAnlagenDateiendungen.class,
						-2147483606,
						new String[] { "COMMON" });
	}

	/**
	 * Nothing is torn down here, since the OSGi framework unregisters services a bundle registered
	 * once that bundle stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {

	}

	/**
	 * Resolves the path inside this bundle through AbstractUIPlugin, which returns null when no
	 * image can be found there.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
