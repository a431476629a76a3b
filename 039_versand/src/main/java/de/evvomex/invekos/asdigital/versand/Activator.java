package de.evvomex.invekos.asdigital.versand;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.versand.fnn.AsdigitalFnnGuiceModule;
import de.evvomex.invekos.asdigital.versand.init.InitializerAddAdditionalFnnVersandActions;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds. getDefault() returns null before that and keeps
		// returning this instance after stop.
		plugin = this;
		
		// Both modules are published under the AbstractModule service type with no service
		// properties.
		context.registerService(AbstractModule.class, new AsdigitalVersandGuiceModule(), null);
		
		context.registerService(AbstractModule.class, new AsdigitalFnnGuiceModule(), null);
		
		// adds the additional actions for the FNN Versand
		InitializationDirector.getInstance().addInitializer(
				InitializerAddAdditionalFnnVersandActions.class,
				Integer.MAX_VALUE, 
				new String[] { "COMMON" });
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		// Null until start has run.
		return plugin;
	}
	
	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		// The icons are resolved from the bundle "de.evvomex.invekos.asdigital", so the files
		// must exist at these paths there. Lookups must use the keys ERROR_IMG and CHECK_IMG.
		reg.put("ERROR_IMG", imageDescriptorFromPlugin("de.evvomex.invekos.asdigital", "/icons/error.png"));
    	reg.put("CHECK_IMG", imageDescriptorFromPlugin("de.evvomex.invekos.asdigital", "/icons/check.png"));
	}
}
