/*
 * Passes two Guice-injected helpers to static registration methods so that split edits of fields
 * use them, and nothing happens until initialize is called.
 */
package de.evvomex.invekos.gisap.sl.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.SchlagSLAttributeInitializer;
import de.evvomex.invekos.gisap.sl.ui.tools.edit.schlag.SchlagSLAttributeInitializerAfterSplit;
import de.evvomex.invekos.gisap.ui.tools.behaviours.DomainObjectIDOverwriteBehaviour;

import org.locationtech.udig.tools.split.SplitFeaturesCommand;

/**
 * Registriert den {@link SchlagSLAttributeInitializer} beim {@link DomainObjectIDOverwriteBehaviour} und den
 * {@link SchlagSLAttributeInitializerAfterSplit} als Listener beim {@link SplitFeaturesCommand}.
 * <p>
 * <code>InitializerSchlagSplitToolSL</code> wird vom {@link Activator} angemeldet.
 * 
 */
public class InitializerSchlagSplitToolSL implements Initializer {
	/**
	 * Passed to DomainObjectIDOverwriteBehaviour through addForceIDInitializer.
	 */
	private final SchlagSLAttributeInitializer schlagAttributeInitializer;
	/**
	 * Gives each part of a split field a new status and is registered as a split listener.
	 */
	private final SchlagSLAttributeInitializerAfterSplit schlagSplitActions;

	@Inject
	public InitializerSchlagSplitToolSL(SchlagSLAttributeInitializer schlagAttributeInitializer,
			SchlagSLAttributeInitializerAfterSplit schlagSplitActions) {
		this.schlagAttributeInitializer = schlagAttributeInitializer;
		this.schlagSplitActions = schlagSplitActions;
	}

	/**
	 * siehe Methodenbeschreibung zu {@link InitializerSchlagSplitToolSL}
	 */
	@Override
	public void initialize() throws Exception {
		// Registered on the class rather than an instance, so it applies to every later use of the
		// behaviour.
		DomainObjectIDOverwriteBehaviour.addForceIDInitializer(schlagAttributeInitializer);
		// Also static, so from here on SplitFeaturesCommand calls featureAfterSplit for each part
		// it produces.
		SplitFeaturesCommand.addSplitFeaturesCommandListener(schlagSplitActions);
	}
}
