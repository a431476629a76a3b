package de.evvomex.invekos.asdigital.infodocuments;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsGuiceModule;
import de.evvomex.invekos.asdigital.infodocuments.init.InitializerInfoDocumentsChecker;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.evvomex.invekos.asdigital.infodocuments";

	// The constructor
	public Activator() {
	}

	/**
	 * Registers the checker with the shared InitializationDirector before the Guice module is
	 * published; the numeric value and the "COMMON" key are passed as given.
	 */
	public void start(BundleContext context) throws Exception {
		InitializationDirector.getInstance().
			addInitializer(InitializerInfoDocumentsChecker.class, -2147483606, new String[]{"COMMON"});
		
		// Publishes the Guice module as an OSGi service under the AbstractModule interface, with
		// no service properties.
		context.registerService(AbstractModule.class, new InfoDocumentsGuiceModule(), null);
		
	}

	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
