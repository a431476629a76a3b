/*
 * Wires tree deletion into the generic delete machinery. StobDeleteTool is mapped to the tree
 * attribute mapper, and the default delete command factory gets a DeleteFeatureInSource subcommand
 * builder bound to the STOB uDig layer. Both registrations happen in one initialize call, in that
 * order, at ordering value Integer.MIN_VALUE + 42.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StobDeleteTool;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteToolToDomainAttributeMapperMap;
import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureInSource;

public class InitializerStobDeleteTool implements Initializer {

	private final StreuobstbaumAttributeMapper streuobstAttributeMapper;
	private final DeleteToolToDomainAttributeMapperMap deleteToolToAttributeMapperMap;
	private final DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory;
	private final DeleteFeatureInSource deleteFeatureInSource;
	private final LayerProviderStob layerProvider;

	@Inject
	public InitializerStobDeleteTool(StreuobstbaumAttributeMapper streuobstAttributeMapper,
			DeleteToolToDomainAttributeMapperMap deleteToolToAttributeMapperMap,
			@DefaultInstanceDeleteFeatureCommandFactory DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory,
			DeleteFeatureInSource deleteFeatureInSource, LayerProviderStob layerProvider) {
		this.streuobstAttributeMapper = streuobstAttributeMapper;
		this.deleteToolToAttributeMapperMap = deleteToolToAttributeMapperMap;
		// The binding qualified by @DefaultInstanceDeleteFeatureCommandFactory is the factory that
		// receives the subcommand builder in initialize.
		this.defaultDeleteFeatureCommandFactory = defaultDeleteFeatureCommandFactory;
		this.deleteFeatureInSource = deleteFeatureInSource;
		this.layerProvider = layerProvider;
	}

	@Override
	public void initialize() throws Exception {
		deleteToolToAttributeMapperMap.addToMap(StobDeleteTool.class, streuobstAttributeMapper);
		// The layer is fetched when this initializer runs, not when a delete happens. The
		// registration is therefore bound to whatever layer the provider returns at that moment.
		defaultDeleteFeatureCommandFactory.registerSubcommandBuilder(deleteFeatureInSource, layerProvider.getStobUdigLayer());
	}

}
