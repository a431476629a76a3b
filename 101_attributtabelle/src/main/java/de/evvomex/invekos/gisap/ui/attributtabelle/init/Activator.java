package de.evvomex.invekos.gisap.ui.attributtabelle.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowAdapterFactory;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin
{

	// The plug-in ID
	public static final String PLUGIN_ID = "de.evvomex.invekos.gisap.ui.attributtabelle"; //$NON-NLS-1$

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception
	{
		// Publishes this plug-in's Guice module as an OSGi service under the AbstractModule type.
		context.registerService(AbstractModule.class,
				new AttributTabelleGuiceModule(), null);
		// Registering against TableContentRow covers every row subclass, so the platform adapter
		// manager can turn rows into SimpleFeatures.
		Platform.getAdapterManager().registerAdapters(
				new TableContentRowAdapterFactory(), TableContentRow.class);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception
	{
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path)
	{
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
