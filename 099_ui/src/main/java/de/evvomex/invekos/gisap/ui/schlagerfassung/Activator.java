/*
 * Bundle activator for the plugin. On start it keeps a static reference to itself and publishes
 * two Guice modules as AbstractModule services. It then registers four initializer classes with
 * the shared InitializationDirector, each tagged "FNN". On stop it clears the reference before
 * calling the superclass, so getDefault returns null outside the start–stop span.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung.InitializerKorrekturerfassungView;
import de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung.KorrekturerfassungGuiceModule;
import de.evvomex.invekos.gisap.ui.schlagerfassung.history.InitializerTabellenViewPartInitializers;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "de.evvomex.invekos.gisap.ui.schlagerfassung";

    /**
     * Static singleton set in start and cleared in stop.
     */
    private static Activator plugin;

    @Override
    public void start(BundleContext context) throws Exception {
	super.start(context);
	plugin = this;

	// Both modules are registered without service properties, so consumers can find them only by
	// the AbstractModule type.
	context.registerService(AbstractModule.class,
		new SchlagerfassungGuiceModule(), null);

	context.registerService(AbstractModule.class,
		new KorrekturerfassungGuiceModule(), null);

	// Only the initializer classes are passed, not instances. Three of them share
	// Integer.MIN_VALUE + 42 as their second argument; the layer refresher below uses
	// Integer.MIN_VALUE instead.
	InitializationDirector
		.getInstance()
		.addInitializer(InitializerSchlagerfassungView.class, Integer.MIN_VALUE + 42,
			new String[] { "FNN" });
	InitializationDirector
		.getInstance()
		.addInitializer(InitializerKorrekturerfassungView.class, Integer.MIN_VALUE + 42,
			new String[] { "FNN" });
	InitializationDirector.getInstance()
		.addInitializer(InitializerSchlagLayerRefresher.class, Integer.MIN_VALUE,
			new String[] { "FNN" });
	InitializationDirector
		.getInstance()
		.addInitializer(
			InitializerTabellenViewPartInitializers.class,
			Integer.MIN_VALUE + 42, new String[] { "FNN" });
    }

    @Override
    public void stop(BundleContext context) throws Exception {
	// The reference is cleared before super.stop runs.
	plugin = null;
	super.stop(context);
    }

    public static Activator getDefault() {
	return plugin;
    }

    public static ImageDescriptor getImageDescriptor(String path) {
	// Resolves the path inside this bundle by way of PLUGIN_ID; AbstractUIPlugin returns null when
	// the image cannot be found.
	return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

}
