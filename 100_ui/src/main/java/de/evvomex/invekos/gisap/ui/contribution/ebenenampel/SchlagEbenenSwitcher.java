/*
 * Switches the map between two configured field layer levels, each described by a map layer, a
 * SchlagEbene, a view id, a refresh flag and a list of vetoes. Setup code calls configureEbene1
 * and configureEbene2 and may later replace layers or add vetoes. switchToEbene1 and
 * switchToEbene2 share switchFromEbeneToEbene, which checks vetoes, runs the level's initializers,
 * activates the level and its layer, swaps layer visibility inside the map command executor and
 * brings the level's view to the front. The optional companion layer follows level 1: it is shown
 * after a switch to level 1 and hidden after a switch to level 2.
 */
package de.evvomex.invekos.gisap.ui.contribution.ebenenampel;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;
import de.evvomex.invekos.gisap.ui.util.LayerEditUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.misc.NVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.internal.Layer;

/**
 * <p>
 * Wechselt zwischen den Schlagebenen Ebene1 und Ebene2.
 * </p>
 * 
 */
@Singleton
public class SchlagEbenenSwitcher {

	private static final Logger logger = Logger
			.getLogger(SchlagEbenenSwitcher.class);

	/**
	 * Category passed to InitializationDirector.executeInitializers right before each switch to
	 * level 1 or level 2 respectively.
	 */
	public static final String INITIALIZER_CATEGORY_SCHAGEBENE_1 = SchlagEbenenSwitcher.class
			.getName() + ".Ebene1";

	public static final String INITIALIZER_CATEGORY_SCHAGEBENE_2 = SchlagEbenenSwitcher.class
			.getName() + ".Ebene2";

	@Inject
	private static SchlagEbenenSwitcher instance;

	private final SchlagEbenen schlagEbenen;

	private final ActiveMapLayer activeMapLayer;

	private final ActiveMapCommandExecutor commandExecutor;

	private final EclipsePerspectiveUtil perspectiveUtil;

	private final LayerEditUtil layerEditUtil;

	private final InitializationDirector initializationDirector;

	private final MessageBoxCreator messageBoxCreator;

	/**
	 * Stays 0 until setShowViewDelay is called, and is passed unchanged to bringViewToTop.
	 */
	private int showViewDelayInMilliseconds;

	private Layer layer1;

	private Layer layer2;

	/**
	 * Extra layer shown together with level 1; null means no companion is managed.
	 */
	private Layer layer1Companion;

	private SchlagEbene<?> schlagEbene1;

	private SchlagEbene<?> schlagEbene2;

	private String schlagViewID1;

	private String schlagViewID2;

	private boolean doRefreshOfLayer1OnActivation;

	private boolean doRefreshOfLayer2OnActivation;

	private final List<SchlagEbenenSwitchVeto> switchVetosEbene1 = new ArrayList<>();
	private final List<SchlagEbenenSwitchVeto> switchVetosEbene2 = new ArrayList<>();

	public static SchlagEbenenSwitcher getInstance() {
		return instance;
	}

	@Inject
	public SchlagEbenenSwitcher(final SchlagEbenen schlagEbenen,
			final ActiveMapLayer activeMapLayer,
			final ActiveMapCommandExecutor commandExecutor,
			final EclipsePerspectiveUtil perspectiveUtil,
			final LayerEditUtil layerEditUtil,
			final InitializationDirector initializationDirector,
			final MessageBoxCreator messageBoxCreator) {
		this.schlagEbenen = schlagEbenen;
		this.activeMapLayer = activeMapLayer;
		this.commandExecutor = commandExecutor;
		this.perspectiveUtil = perspectiveUtil;
		this.layerEditUtil = layerEditUtil;
		this.initializationDirector = initializationDirector;
		this.messageBoxCreator = messageBoxCreator;
	}

	public void configureEbene1(final Layer schlagLayer,
			final SchlagEbene<?> schlagEbene, final String schlagViewID,
			final boolean doRefreshOfLayerOnActivation) {
		logger.info("Konfiguriere Ebene 1 mit Layer=" + schlagLayer
				+ " viewID=" + schlagViewID);
		layer1 = schlagLayer;
		schlagEbene1 = schlagEbene;
		schlagViewID1 = schlagViewID;
		doRefreshOfLayer1OnActivation = doRefreshOfLayerOnActivation;
	}

	public void configureEbene2(final Layer schlagLayer,
			final SchlagEbene<?> schlagEbene, final String schlagViewID,
			final boolean doRefreshOfLayerOnActivation) {
		logger.info("Konfiguriere Ebene 2 mit Layer=" + schlagLayer
				+ " viewID=" + schlagViewID);
		layer2 = schlagLayer;
		schlagEbene2 = schlagEbene;
		schlagViewID2 = schlagViewID;
		doRefreshOfLayer2OnActivation = doRefreshOfLayerOnActivation;
	}

	public void setLayer1(final Layer layer) {
		logger.info("Setting layer of Ebene1 to " + layer);
		layer1 = layer;
	}

	public void setLayer1Companion(final Layer layer) {
		layer1Companion = layer;
	}

	public void setLayer2(final Layer layer) {
		logger.info("Setting layer of Ebene2 to " + layer);
		layer2 = layer;
	}

	public boolean switchToEbene1() {
		logger.info("switchToEbene1");
		boolean wasSwitchPerformed = switchFromEbeneToEbene(
				INITIALIZER_CATEGORY_SCHAGEBENE_1, layer2, () -> layer1,
				schlagEbene1, schlagViewID1, doRefreshOfLayer1OnActivation,
				switchVetosEbene1);
		// This runs only after a performed switch, so a veto leaves the companion's visibility as
		// it was.
		if (wasSwitchPerformed && layer1Companion != null) {
			layer1Companion.setVisible(true);
		}
		return wasSwitchPerformed;
	}

	/**
	 * Asks the vetoes in insertion order and stops at the first one that objects, so later vetoes
	 * are not queried. Its cause is logged and, if not null, shown in an info dialog. An empty
	 * list yields false.
	 */
	private boolean existsSwitchVeto(
			List<SchlagEbenenSwitchVeto> switchToEbeneVetos) {
		boolean existsSwitchVeto = false;
		for (SchlagEbenenSwitchVeto switchVeto : switchToEbeneVetos) {
			if (!switchVeto.hasVeto()) {
				continue;
			}
			existsSwitchVeto = true;
			logger.info("Switch to Ebene forbidden by switch veto. Veto cause: "
					+ NVL.nvl(switchVeto.getVetoCause(),
							" veto was silent, see prior log message"));
			if (switchVeto.getVetoCause() != null) {
				messageBoxCreator.showInfoDialog(switchVeto.getVetoCause());
			}
			break;
		}
		return existsSwitchVeto;
	}

	private boolean switchFromEbeneToEbene(String initializerCategory,
			final Layer layerSwitchFrom, final Supplier<Layer> layerSwitchTo,
			final SchlagEbene<?> activeEbeneAfterSwitch,
			final String idOfActiveViewAfterSwitch,
			final boolean doRefreshOfSwitchToLayer,
			List<SchlagEbenenSwitchVeto> switchToEbeneVetos) {
		if (existsSwitchVeto(switchToEbeneVetos)) {
			return false;
		}

		// A failing initializer surfaces here as a RuntimeException and aborts the switch before
		// schlagEbenen or the active layer are touched.
		doInitializationForEbeneToSwitchTo(initializerCategory);

		schlagEbenen.activate(activeEbeneAfterSwitch);
		// The supplier reads the layer field only now, after the initializers ran, so a layer
		// replaced meanwhile through setLayer1 or setLayer2 is the one activated. The from-layer,
		// by contrast, was read when the switch method was called.
		activeMapLayer.setActiveSchlagLayer(layerSwitchTo.get());
		activeMapLayer.activateSchlagLayer();
		// Visibility is swapped only when there is a from-layer. For example, switching to level 2
		// while layer1 is still null leaves layer2's visibility unchanged. The refresh, if
		// configured, happens in either case.
		commandExecutor.wrapAndExecuteSyncWithoutUndo(() -> {
			if (layerSwitchFrom != null) {
				layerEditUtil.cleanupAfterCancelingGeometryEdit(layerSwitchFrom);
				layerSwitchFrom.setVisible(false);
				layerSwitchTo.get().setVisible(true);
			}
			if (doRefreshOfSwitchToLayer) {
				layerSwitchTo.get().refresh(null);
			}
		});

		// Runs after the layer work above, waiting the configured delay before the view is shown.
		perspectiveUtil.bringViewToTop(idOfActiveViewAfterSwitch,
				showViewDelayInMilliseconds);
		return true;
	}

	/**
	 * Wraps any checked or unchecked exception from the initializers so callers see a single
	 * RuntimeException, with the original exception kept as its cause.
	 */
	private void doInitializationForEbeneToSwitchTo(
			String initializerCategory) {
		try {
			initializationDirector.executeInitializers(initializerCategory);
		} catch (Exception e) {
			logger.error("Error initializer Ebene for category  "
					+ initializerCategory);
			throw new RuntimeException(e);
		}
	}

	public boolean switchToEbene2() {
		logger.info("switchToEbene2");
		boolean wasSwitchPerformed = switchFromEbeneToEbene(
				INITIALIZER_CATEGORY_SCHAGEBENE_2, layer1, () -> layer2,
				schlagEbene2, schlagViewID2, doRefreshOfLayer2OnActivation,
				switchVetosEbene2);
		// Switching to level 2 hides the companion, the mirror of switchToEbene1.
		if (wasSwitchPerformed && layer1Companion != null) {
			layer1Companion.setVisible(false);
		}
		return wasSwitchPerformed;
	}

	/**
	 * Die Verzögerung, die gesetzt wird, bevor eine View angezeigt wird.
	 * 
	 * @param delayInMilliseconds
	 *            Verzögerung in Millisekunden
	 */
	public void setShowViewDelay(int delayInMilliseconds) {
		showViewDelayInMilliseconds = delayInMilliseconds;
	}

	/**
	 * Vetoes are kept in insertion order, which is the order in which existsSwitchVeto asks them.
	 */
	public void addSwitchVetoToEbene1(SchlagEbenenSwitchVeto switchVeto) {
		switchVetosEbene1.add(switchVeto);
	}

	public void addSwitchVetoToEbene2(SchlagEbenenSwitchVeto switchVeto) {
		switchVetosEbene2.add(switchVeto);
	}
}
