/*
 * Collects JFace actions for an attribute table's context menu and keeps their enabled state in
 * step with the application's edit mode. setFeatureStore must be called before
 * addNewChangeAllFeaturesAction. The actions created there run a map command, without undo, that
 * sets one attribute on every feature of that store. registerAsToggleEditModeListener switches all
 * collected actions on or off when edit mode is toggled.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.MapCommand;

public class MenuActions {
	
	private final ActiveMapCommandExecutor mapCommandExecutor;
	private final CommandFactory commandFactory;
	private final ApplicationManager applicationManager;
	/**
	 * Read by the action when it runs, not when it is created, so a later setFeatureStore call
	 * changes the target of already created actions.
	 */
	private SimpleFeatureStore featureStore;
	
	@Inject
	public MenuActions(ActiveMapCommandExecutor mapCommandExecutor, CommandFactory commandFactory, ApplicationManager applicationManager) {
		this.mapCommandExecutor = mapCommandExecutor;
		this.commandFactory = commandFactory;
		this.applicationManager = applicationManager;
	}

	/**
	 * Kept in insertion order; that order is the order of the menu entries.
	 */
	private final List<IAction> actions = new ArrayList<>();

	public void addAction(IAction action) {
		actions.add(action);
	}
	
	public void addNewChangeAllFeaturesAction(String menuText, String featureAttributeName, Object attributeValue) {
		// Fails early instead of building an action that would run against no store.
		if(featureStore == null) {
			throw new IllegalStateException("Es wurde noch kein Feature-Store über Methode setFeatureStore festgelegt");
		}
		IAction changeAllFeaturesAction = new Action() {
			@Override
			public void run() {
				MapCommand setAttributeValueForAllFeaturesCommand = commandFactory.createSetAttributeValueForAllFeaturesCommand(featureStore, featureAttributeName, attributeValue);
				// Runs synchronously behind a progress dialog and without an undo entry.
				mapCommandExecutor.executeSyncInProgessDialogWithoutUndo(setAttributeValueForAllFeaturesCommand);
			}			
		};
		// The starting state mirrors the current edit mode; later changes only arrive through the
		// listener registration.
		changeAllFeaturesAction.setEnabled(applicationManager.isBearbeitungsmodusAktiv());
		changeAllFeaturesAction.setText(menuText);
		addAction(changeAllFeaturesAction);
	}
	
	public void addContainedActionsTo(MenuManager menuManager) {
		actions.forEach(a -> menuManager.add(a));
	}

	public void addZoomAction() {
	}

	/**
	 * Applies to every collected action, including those added directly through addAction.
	 */
	public void disableActions() {
		actions.forEach(a -> a.setEnabled(false));
	}
	
	public void enableActions() {
		actions.forEach(a -> a.setEnabled(true));
	}

	public void setFeatureStore(SimpleFeatureStore featureStore) {
		this.featureStore = featureStore;
	}

	/**
	 * Each call registers a further listener with the application manager.
	 */
	public void registerAsToggleEditModeListener() {
		applicationManager.addListener(new IToggleEditModeListener() {
			@Override
			public void postDeactivated() {
				disableActions();
			}
			
			@Override
			public void postActivated() {
				enableActions();
			}
		});
	}
}
