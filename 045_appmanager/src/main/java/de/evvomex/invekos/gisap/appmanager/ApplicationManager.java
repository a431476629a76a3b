/*
 * Holds the edit-mode (Bearbeitungsmodus) flag and switches it. Switching on must first pass the
 * activation policies. Switching off may ask the user to save or roll back changes that the
 * FeatureStoreChangeTracker reports. Registered listeners get pre, post and cancel callbacks in a
 * fixed order around each switch. Guice fills the static instance field through the static
 * injection that AppGuiceModule requests, and getInstance returns it. The class also reports which
 * edit tool is active and decides whether an object is editable using the registered checkers.
 */
package de.evvomex.invekos.gisap.appmanager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.ui.ApplicationGIS;

@Singleton
public class ApplicationManager {
	
	/**
	 * Starts false. Only toggleEditModeWithoutToolbarRefresh flips it, and only after any save
	 * dialog has not been cancelled.
	 */
	private boolean bearbeitungsmodusAktiv = false;
	
	/**
	 * Filled by Guice static injection. It stays null until that injection has run, so getInstance
	 * returns null before then.
	 */
	@Inject
	private static ApplicationManager instance;

	/**
	 * A copy-on-write set, so a listener can add or remove listeners during fireEvent without a
	 * ConcurrentModificationException. A listener added twice is stored once.
	 */
	Set<IToggleEditModeListener> listeners = new CopyOnWriteArraySet<IToggleEditModeListener>();

	private final Logger logger = Logger.getLogger(ApplicationManager.class);

	private boolean fnnInitialized;

	private final FeatureStoreChangeTracker featureStoreChangeTracker;

	private final BearbeitungsmodusActivationPolicies bearbeitungsmodusActivationPolicies;

	private final MessageBoxCreator messageBox;
	
	/**
	 * isEditable consults these in insertion order. The first checker whose canHandle returns true
	 * decides.
	 */
	private final List<ObjectEditabilityChecker> objectEditabilityCheckers = new ArrayList<>();

	@Inject
	public ApplicationManager(FeatureStoreChangeTracker featureStoreChangeTracker,
			BearbeitungsmodusActivationPolicies bearbeitungsmodusActivationPolicies,
			MessageBoxCreator messageBox) {
		this.featureStoreChangeTracker = featureStoreChangeTracker;
		this.bearbeitungsmodusActivationPolicies = bearbeitungsmodusActivationPolicies;
		this.messageBox = messageBox;
	}

	public boolean isBearbeitungsmodusAktiv() {
		return bearbeitungsmodusAktiv;
	}

	public static ApplicationManager getInstance() {
		return instance;
	}
	
	/**
	 * The toolbars are refreshed only after a successful toggle. The tool manager must implement
	 * both refresher interfaces, otherwise the casts throw ClassCastException.
	 */
	public boolean toggleEditmode() {
		boolean toggleResult = toggleEditModeWithoutToolbarRefresh();
		if (toggleResult) {
			((IModalToolbarRefresher) ApplicationGIS.getToolManager()).refreshModalToolEnabledStateForActiveMapLayer();
			((IActiveToolbarRefresher) ApplicationGIS.getToolManager()).refreshActiveToolEnabledStateForActiveMapLayer();
		}
		return toggleResult;
	}

	public boolean toggleEditModeWithoutToolbarRefresh() {
		// The veto applies only to switching on; policies never block switching off.
		// canActivateBearbeitungsmodus sets the veto message as a side effect, so it must run
		// before getActivationVetoMessage.
		if(!bearbeitungsmodusAktiv && !bearbeitungsmodusActivationPolicies.canActivateBearbeitungsmodus()) {
			messageBox.showErrorDialog(bearbeitungsmodusActivationPolicies.getActivationVetoMessage(), "Bearbeitungsmodus darf nicht gestartet werden");
			return false;
		}
		// The pre-event fires before the save dialog. If the user then cancels, listeners have
		// already seen PRE_EDITMODE_OFF and next receive TOGGLE_EDITMODE_CANCELED.
		if (bearbeitungsmodusAktiv) {
			fireEvent(ToggleEditModeEvent.PRE_EDITMODE_OFF);
		} else {
			fireEvent(ToggleEditModeEvent.PRE_EDITMODE_ON);
		}
		// wenn dann auf der Dialogseite die Option "Abbrechen"
		// gewählt wurde, wird die weitere Abarbeitung der Methode
		// komplett abgebrochen und im Zustandsmodus verharrt!
		if (bearbeitungsmodusAktiv && checkEndEditmodeAfterSave() == 2) {
			logger.debug("Abarbeitung abgebrochen");
			fireEvent(ToggleEditModeEvent.TOGGLE_EDITMODE_CANCELED);
			return false;
		}
		// When the mode was active, this point is reached only if checkEndEditmodeAfterSave
		// returned 0 (saved or no changes) or 1 (rolled back). The flip happens before the
		// post-events, so listeners reading isBearbeitungsmodusAktiv see the new state.
		this.bearbeitungsmodusAktiv = !bearbeitungsmodusAktiv;
		if (bearbeitungsmodusAktiv) {
			fireEvent(ToggleEditModeEvent.POST_EDITMODE_ON);
		} else {
			fireEvent(ToggleEditModeEvent.POST_EDITMODE_OFF);
		}
		return true;
	}

	/**
	 * Überprüft, ob beim Beenden der Anwendung die Editier-Session
	 * durch Speichern oder Zurückrollen der Änderungen korrekt
	 * geschlossen werden soll.
	 * 
	 * @return 0 bei keinen Änderungen oder Speichern, 1 bei Rollback, 2 bei Abbruch.
	 */
	public int checkEndEditModeOnCloseApplication() {
		return checkEndEditMode("Anwendung beenden");
	}

	/**
	 * The dialog opens only when the tracked feature store changed. Any exception, including one
	 * from the commit or rollback, is logged and mapped to 0, so the caller carries on as if
	 * nothing was pending.
	 */
	private int checkEndEditMode(String dialogTitle) {
		try {
			if (hasFnnChanged()) {
				return openDialog(dialogTitle);
			} else {
				return 0;
			}
		} catch (Exception e) {
			logger.error("FYI (following exception is stifled): "
					+ "problem dectected in checkEndEditMode in '" + dialogTitle
					+ "'", e);
			return 0; // kein Abbruch der
			// Anwendung wegen dieses
			// Problems
		}

	}

	/**
	 * If there is no active workbench window, a new Shell is created on the current display
	 * instead.
	 */
	public Shell retrieveShell() {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		Shell shell;
		if (workbenchWindow == null) {
			logger.info("No active workbench window. Using dummy shell for message dialog.");
			shell = new Shell(Display.getCurrent());
		} else {
			shell = workbenchWindow.getShell();
		}
		return shell;
	}

	/**
	 * Überprüft, ob beim Beenden des Bearbeitungsmodus die Editier-Session
	 * durch Speichern oder Zurückrollen der Änderungen korrekt
	 * geschlossen werden soll.
	 * 
	 * @return 0 bei keinen Änderungen oder Speichern, 1 bei Rollback, 2 bei Abbruch.
	 */
	public int checkEndEditmodeAfterSave() {
		return checkEndEditMode("Bearbeitungsmodus beenden");
	}

	/**
	 * Yes notifies listeners with PRE_UDIG_COMMIT_DURING_EDITMODE_OFF, then commits and returns 0.
	 * No rolls back and returns 1. Any other answer, such as cancel, returns 2 and leaves the
	 * changes untouched.
	 */
	private int openDialog(String dialogTitle){
		messageBox.showYesNoCancelQuestionDialog("Es existieren noch ungespeicherte Änderungen! Sollen diese vor dem Beenden des Bearbeitungsmodus gespeichert werden?", dialogTitle);
		if (messageBox.isUserAnswerYes()) {
			fireEvent(ToggleEditModeEvent.PRE_UDIG_COMMIT_DURING_EDITMODE_OFF);
			MapCommand commitCommand = EditCommandFactory.getInstance().createCommitCommand();
			logger.info("Bearbeitung beenden: Speichern beginnt...");
			// sendCommandSync blocks until the commit finishes, so the caller flips the mode only
			// after saving is done.
			ApplicationGIS.getActiveMap().sendCommandSync(commitCommand);
			logger.info("Bearbeitung beenden: Speichern beendet!");
			return 0;
		} else {
			if (messageBox.isUserAnswerNo()) {
				MapCommand rollbackCommand = EditCommandFactory.getInstance().createRollbackCommand();
				logger.info("Bearbeitung beenden: Rollback beginnt...");
				ApplicationGIS.getActiveMap().sendCommandSync(rollbackCommand);
				logger.info("Bearbeitung beenden: Rollback beendet!");
				return 1;
			} else {
				return 2;
			}
		}
	}

	public void addListener(IToggleEditModeListener listener) {
		listeners.add(listener);
	}

	public boolean containsListener(IToggleEditModeListener listener) {
		return listeners.contains(listener);
	}

	public void removeListener(IToggleEditModeListener listener) {
		listeners.remove(listener);
	}

	private void fireEvent(int eventType) {
		// Drops a null entry before iterating.
		listeners.remove(null);
		// Each listener gets at most one callback, the one matching the event type; an unknown
		// type calls nothing. A Throwable from one listener is logged and does not stop the
		// remaining listeners from being notified.
		for (IToggleEditModeListener listener : listeners) {
			try {
				if (listener != null && eventType == ToggleEditModeEvent.PRE_EDITMODE_OFF) {
					listener.preDeactivated();
				}
				if (listener != null && eventType == ToggleEditModeEvent.PRE_UDIG_COMMIT_DURING_EDITMODE_OFF) {
					listener.preCommitOnDeactivation();
				}
				if (listener != null && eventType == ToggleEditModeEvent.PRE_EDITMODE_ON) {
					listener.preActivated();
				}
				if (listener != null && eventType == ToggleEditModeEvent.POST_EDITMODE_OFF) {
					listener.postDeactivated();
				}
				if (listener != null && eventType == ToggleEditModeEvent.POST_EDITMODE_ON) {
					listener.postActivated();
				}
				if (listener != null && eventType == ToggleEditModeEvent.TOGGLE_EDITMODE_CANCELED) {
					listener.togglingCanceled();
				}
			} catch (Throwable e) {
				logger.error("Error while notifying listener of "
						+ "event: " + eventType, e);
			}
		}
	}

	private boolean hasFnnChanged() {
		return featureStoreChangeTracker.wasTrackedFeatureStoreChanged();
	}

	/**
	 * Compares the active tool by equals with the tool that the tool manager finds under this id.
	 */
	public boolean isSchlagPolygonToolActive() {
		return ApplicationGIS.getToolManager().getActiveTool().equals(
				ApplicationGIS.getToolManager().findTool("de.evvomex.invekos.gisap.tools.edit.SchlagPolygonTool"));
	}

	public boolean isSchlagEditToolActive() {
		return ApplicationGIS.getToolManager().getActiveTool().equals(
				ApplicationGIS.getToolManager().findTool("de.evvomex.invekos.gisap.tools.edit.SchlagEditTool"));
	}

	public boolean isKorrekturEditToolActive() {
		return ApplicationGIS.getToolManager().getActiveTool().equals(
				ApplicationGIS.getToolManager().findTool("de.evvomex.invekos.gisap.tools.edit.KorrekturEditTool"));
	}

	public void setFnnInitialized(boolean initialized) {
		this.fnnInitialized = initialized;
	}

	public boolean getFnnInitialized() {
		return fnnInitialized;
	}

	/**
	 * Outside edit mode the result is always false. In edit mode with no checkers it is true.
	 * Otherwise the first checker whose canHandle returns true decides, and if none can handle the
	 * object the result ends up true. Example: checker A cannot handle it, then checker B can and
	 * returns false; the result is false.
	 */
	public boolean isEditable(Object objectToCheckIfEditable) {
		boolean result = false;
		if (isBearbeitungsmodusAktiv()) {
			result = objectEditabilityCheckers.isEmpty();
			for (ObjectEditabilityChecker checker : objectEditabilityCheckers) {
				if (checker.canHandle(objectToCheckIfEditable)) {
					result = checker.isEditable(objectToCheckIfEditable);
					break;
				}
				result = true;
			}
		}
		return result;
	}

	public void addObjectEditabilityChecker(ObjectEditabilityChecker checker) {
		objectEditabilityCheckers.add(checker);
	}
}
