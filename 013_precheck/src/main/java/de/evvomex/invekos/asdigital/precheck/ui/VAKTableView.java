/*
 * Attribute table view for precheck results that adds two zoom entries to the inherited context
 * menu. Its collaborators arrive through injectDependencies, which the provider registered under
 * ID via setDependencyProvider supplies. init then reads the change-phase flag stored there.
 * createActions builds the layer zoom action that addAdditionalContextMenuItems adds later, so it
 * must have run first. Both zoom actions hand a map command to the executor to run asynchronously
 * and without undo.
 */
package de.evvomex.invekos.asdigital.precheck.ui;

import de.evvomex.invekos.asdigital.precheck.commands.PrecheckCommandFactory;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.MapCommand;

public class VAKTableView extends TabellenViewPart {

	public static final String ID = "de.evvomex.invekos.asdigital.precheck.VAKTableView";

	private IAction zoom;

	/**
	 * Registered with the application manager only in the change phase; each of its four callbacks
	 * has an empty body, so edit mode toggles change nothing in this view.
	 */
	private final IToggleEditModeListener contextMenuActionEnabler = new IToggleEditModeListener() {
		@Override
		public void preDeactivated() {
		}

		@Override
		public void preActivated() {
		}

		@Override
		public void postDeactivated() {
		}

		@Override
		public void postActivated() {
		}
	};

	private ActiveMapCommandExecutor mapCommandExecutor;
	private CommandFactory commandFactory;
	private ApplicationManager applicationManager;
	private PrecheckCommandFactory precheckCommandFactory;
	/**
	 * Copied once at injection, so init sees the phase as it was when the provider ran.
	 */
	private boolean isAenderungsphase;

	void injectDependencies(ILayer tableLayer, List<Tabellenkopf> definedTabellenkopfspalten, GISAPSimpleFeatureStore vakFeatureStore,
							FeatureFilter featureFilter, TabellenkopfSpaltenInitializer kopfspaltenInitializer, DomainObjectTableContentProvider tableContentProvider,
							ActiveMapCommandExecutor mapCommandExecutor, CommandFactory commandFactory, ApplicationManager applicationManager,
							PrecheckCommandFactory precheckCommandFactory, FeatureFilterCreator filterCreator, MainToolbarActivator mainToolbarActivator,
							boolean isInAenderungsphase, MenuActions vakMenuActions, String titleToolTip) {

		// The superclass expects the column initializer and content provider before the filter, so
		// the arguments are reordered here; this view fills the two null slots with nothing.
		super.injectDependencies(tableLayer, definedTabellenkopfspalten, vakFeatureStore, kopfspaltenInitializer, tableContentProvider,
				featureFilter, filterCreator, mainToolbarActivator, null, null, vakMenuActions, titleToolTip);

		this.mapCommandExecutor = mapCommandExecutor;
		this.commandFactory = commandFactory;
		this.applicationManager = applicationManager;
		this.precheckCommandFactory = precheckCommandFactory;
		isAenderungsphase = isInAenderungsphase;
	}

	@Override
	protected void init() {
		super.init();
		// Reads the flag set in injectDependencies; in the change phase applicationManager must
		// also have been set by then.
		if (isAenderungsphase)
			applicationManager.addListener(contextMenuActionEnabler);
	}

	@Override
	protected void addAdditionalContextMenuItems(MenuManager menuMgr) {
		menuMgr.add(createSchlagZoomAction());
		// Relies on createActions having assigned zoom before the menu is built.
		menuMgr.add(zoom);
	}

	private IAction createSchlagZoomAction() {
		IAction action = new Action() {
			@Override
			public void run() {
				Collection<TableContentRow<?>> selectedVAKErgebnisseRows = getObjectsFromViewerSelection();
				// With zero or several selected rows the action does nothing, because exactly one
				// result is needed to pick its associated Schlag.
				if (selectedVAKErgebnisseRows.size() == 1) {
					// The wrapped object is cast, so every row in this table must wrap a
					// VorabkontrollErgebnis.
					VorabkontrollErgebnis vorabkontrollErgebnisDomainObject = (VorabkontrollErgebnis) selectedVAKErgebnisseRows.iterator().next().getWrappedObject();
					runSchlagZoomCommand(vorabkontrollErgebnisDomainObject);
				}
			}
		};
		action.setText("Auf zugeordneten Schlag zoomen");
		return action;
	}

	private void runSchlagZoomCommand(VorabkontrollErgebnis vorabkontrollErgebnisDomainObject) {
		MapCommand mapCommand = precheckCommandFactory.createZoomAssociatedSchlagOfVorabkontrollErgebnis(
				vorabkontrollErgebnisDomainObject);
		mapCommandExecutor.executeASyncWithoutUndo(mapCommand);
	}

	@Override
	protected void createActions() {
		zoom = new Action() {
			@Override
			public void run() {
				// Builds a fresh command on each run from tableLayer as it stands at that moment.
				MapCommand zoomCommand = commandFactory.createZoomToSelectedFeaturesInLayer(tableLayer);
				mapCommandExecutor.executeASyncWithoutUndo(zoomCommand);
			}
		};
		zoom.setText("Auf ausgewählte Vorabkontrollfläche zoomen");
		zoom.setToolTipText("Setzt den Zoom auf ausgewählte Vorabkontrollfläche");
	}

	public static void setDependencyProvider(VakViewDependencyProvider vakViewDependencyProvider) {
		// Stores the provider under ID in the shared dependencyProviders map, replacing any
		// provider already stored for that key.
		dependencyProviders.put(ID, vakViewDependencyProvider);
	}

}
