/*
 * Prepares a LayerTabellenView for a layer before the view opens. initializeForAlternativeViewID
 * first makes sure the layer is on the map and sets the base view ID. It then runs the inherited
 * initialize, which calls back into createDependencyProvider, and registers the resulting provider
 * with LayerTabellenView. The order matters: the callback needs the uDig layer and the base ID
 * that the earlier steps set.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.command.MapCommand;

public class LayerTabellenViewInitializer extends TabellenViewInitializer {

	private static final Logger logger = Logger.getLogger(LayerTabellenViewInitializer.class);

	private final EditCommandFactory editCommandFactory;
	private final ActiveMapCommandExecutor commandExecutor;
	private final LayerTabelleCreator layerTabelleCreator;
	private final LayerTabellenViewID layerTabellenViewID;

	@Inject
	public LayerTabellenViewInitializer(TableContentProviderCreator tableContentProviderCreator,
			FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory, LayerImageProvider layerImageProvider,
			@DefaultInstance TabellenkopfSpaltenInitializer spaltenInitializer,
			EditCommandFactory editdommandFactory, ActiveMapCommandExecutor commandExecutor,
			LayerTabelleCreator layerTabelleCreator, LayerTabellenViewID layerTabellenViewID) {
		super(tableContentProviderCreator, featuresInLayerSelectionFactory, layerImageProvider, spaltenInitializer);
		editCommandFactory = editdommandFactory;
		this.commandExecutor = commandExecutor;
		this.layerTabelleCreator = layerTabelleCreator;
		this.layerTabellenViewID = layerTabellenViewID;
	}

	/**
	 * Uses the default base ID, which replaces any base ID set by an earlier call on the shared
	 * LayerTabellenViewID.
	 */
	public void initialize(InvekosLayer layer) {
		initializeForAlternativeViewID(layer, LayerTabellenView.ID);
	}

	/**
	 * Initialisiert die {@link LayerTabellenView} fuer eine View-ID die nicht
	 * identisch zur VorgabeID ist.
	 */
	public void initializeForAlternativeViewID(InvekosLayer layer, String tabellenViewID) {
		// Must run first because createDependencyProvider passes tableLayer.getUdigLayer(), which
		// stays null until the layer is on the map.
		loadLayerIfNecessary(layer);
		// Set before initialize so the view ID computed in createDependencyProvider, and used as
		// the registration key, uses this base ID.
		layerTabellenViewID.changeTabellenViewID(tabellenViewID);
		try {
			// The cast relies on the provider coming from layerTabelleCreator being a
			// LayerTabellenViewDependencyProvider.
			LayerTabellenViewDependencyProvider dependencyProvider = (LayerTabellenViewDependencyProvider) initialize(
					layer, layer.getName());
			LayerTabellenView.setDependencyProvider(dependencyProvider);
		} catch (IOException e) {
			// When this happens, no provider is registered for the view ID, and only the message
			// is logged.
			logger.error("Error creating dependencyPrvoider for view " + tabellenViewID);
		}
	}

	/**
	 * Laedt den uebergebenen Layer sofern noetig in die Kartenansicht.
	 */
	private void loadLayerIfNecessary(InvekosLayer layer) {
		// A null uDig layer means the layer is not on the map yet. The command runs synchronously,
		// so the layer exists before the next step, and without an undo entry.
		if (layer.getUdigLayer() == null) {
			MapCommand addLayerToMapCommand = editCommandFactory.createAddLayerToMapCommand(layer);
			commandExecutor.executeSyncWithoutUndo(addLayerToMapCommand);
		}
	}

	@Override
	protected TabellenViewPartDependencyProvider createDependencyProvider(InvekosLayer tableLayer,
			FeaturesInLayerSelection featuresInLayerSelection, TableContentProvider<?> tableContentProvider,
			SimpleFeatureSource layerFeatureSource) {
		// The columns are taken from the schema of the feature source passed in by the superclass.
		TabellenKopfElemeteForFeatureSource tabellenkopfElemente = new TabellenKopfElemeteForFeatureSource(
				layerFeatureSource);
		// The view ID stored in the provider is built from the base ID set in
		// initializeForAlternativeViewID.
		return layerTabelleCreator.createDependcyProvider(tableLayer.getUdigLayer(), tabellenkopfElemente,
				tableContentProvider, spaltenInitializer, layerTabellenViewID.getViewIDForLayer(tableLayer));
	}
}
