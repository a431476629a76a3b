/*
 * At FNN, prepares the VAK attribute table view. It gives the VAKTableView class its dependency
 * provider. It applies the common column setups to the "vaktabellenspalten" column initializer for
 * the Vorabkontrolle layer. It sets up the @Vorabkontrolle menu actions to follow edit-mode
 * toggles and adds the subtract-overlap action to them.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.precheck.synchronisation.Vorabkontrolle;
import de.evvomex.invekos.asdigital.precheck.ui.VAKTableView;
import de.evvomex.invekos.asdigital.precheck.ui.VakViewDependencyProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ueberlappungen.actions.SubtractUeberlappungFromSchlagAction;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenspaltenInitializerSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class InitializerVAKTableView implements Initializer {

	private final TabellenkopfSpaltenInitializer columnInitializer;
	private final VakViewDependencyProvider vakViewDependencyProvider;
	private final CommonTabellenspaltenInitializerSetup commonSpaltenSetup;
	private final LayerManager layerManager;
	private final MenuActions vakMenuActions;
	private final SubtractUeberlappungFromSchlagAction subtractUeberlappungAction;

	@Inject
	public InitializerVAKTableView (@Named ("vaktabellenspalten") TabellenkopfSpaltenInitializer columnInitializer,
			VakViewDependencyProvider vakViewDependencyProvider,
			CommonTabellenspaltenInitializerSetup commonSpaltenSetup,
			LayerManager layerManager,
			@Vorabkontrolle MenuActions vakMenuActions,
			SubtractUeberlappungFromSchlagAction subtractUeberlappungAction) {

		this.columnInitializer = columnInitializer;
		this.vakViewDependencyProvider = vakViewDependencyProvider;
		this.commonSpaltenSetup = commonSpaltenSetup;
		this.layerManager = layerManager;
		this.vakMenuActions = vakMenuActions;
		this.subtractUeberlappungAction = subtractUeberlappungAction;
	}

	@Override
	public void initialize() throws Exception {

		// Static setter: the provider is handed to the class itself, not to one view instance.
		VAKTableView.setDependencyProvider(vakViewDependencyProvider);
		
		// The columns are set up against the uDig layer of the Vorabkontrolle layer, the same
		// layer that FeaturesInLayerSelectionFactoryVAK uses.
		commonSpaltenSetup.addCommonTabellenspaltenSetups(columnInitializer, layerManager.getVorabkontrolleLayer().getUdigLayer());
		
		// Both calls work on the MenuActions instance bound with @Vorabkontrolle, not on the
		// general attribute table actions.
		vakMenuActions.registerAsToggleEditModeListener();
		vakMenuActions.addAction(subtractUeberlappungAction);
	}
}
