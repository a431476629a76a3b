/*
 * Guice-managed singleton that builds new Behaviour objects for the edit tools. The static
 * instance is filled by requestStaticInjection in AcceptBehaviourGuiceModule, so getInstance
 * returns null until that injector has run. Each create call returns a fresh object. The
 * geometry-expansion behaviours share the injected EditToolFactory and SchlagEbene, and each gets
 * its own new ToolsHelper.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.ui.tools.ToolsHelper;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import org.locationtech.udig.tools.edit.Behaviour;

@Singleton
public class AcceptBehaviourFactory {

	@Inject
	private static AcceptBehaviourFactory instance;
	private final EditToolFactory editToolFactory;
	private final SchlagEbene<Schlag> schlagEbene;
	private final FeatureStoreProvider featureStoreProvider;
	
	public static AcceptBehaviourFactory getInstance() {
		return instance;
	}

	@Inject
	public AcceptBehaviourFactory(final EditToolFactory editToolFactory, SchlagEbene<Schlag> schlagEbene, FeatureStoreProvider featureStoreProvider) {
		this.editToolFactory = editToolFactory;
		this.schlagEbene = schlagEbene;
		this.featureStoreProvider = featureStoreProvider;
	}

	
	public Behaviour createEnableOverwriteIDBehaviour() {
		// The boolean passed to DomainObjectIDOverwriteBehaviour chooses between the enable and
		// the disable variant.
		return new DomainObjectIDOverwriteBehaviour(true);
	}

	public Behaviour createDisableOverwriteIDBehaviour() {
		return new DomainObjectIDOverwriteBehaviour(false);
	}
	
	@Deprecated
	public Behaviour createForbidSchlagGeometryExpansionBehaviour()
	{
		// The original Schlag feature store is fetched from the provider each time this is called,
		// not when the factory is built.
		return new CheckForbiddenSchlagGeometryExpansionBehaviour(editToolFactory, schlagEbene, featureStoreProvider.getOriginalSchlagFeatureStore(), new ToolsHelper());
	}
	
	public Behaviour createForbidSchlagOriginalGeometryExpansionBehaviour()
	{
		return new CheckForbiddenSchlagOriginalGeometryExpansionBehaviour(editToolFactory, schlagEbene, new ToolsHelper());
	}
}
