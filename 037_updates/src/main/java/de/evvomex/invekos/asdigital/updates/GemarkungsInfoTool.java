/*
 * Map tool that lets the user pick one or more reference areas on the map and then requests update
 * data for them. On activation it runs any registered pre-update actions, initializes itself once
 * and shows the update-reference layer; on deactivation it shows the ALK layer again and hides the
 * update-reference layer. Each left click runs a feature selection in the background and adds a
 * bounding box around the click to a shared list. Without CTRL the UpdateReferenzCommand starts at
 * once with that list; with CTRL the boxes collect until a key listener sees CTRL released.
 * startUpdateReferenzCommand() then clears the list and the started flag.
 */
package de.evvomex.invekos.asdigital.updates;

import de.evvomex.invekos.asdigital.updates.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.updates.commands.UpdateReferenzCommand;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesAction;
import de.evvomex.invekos.asdigital.updates.util.AdditionalGebietsUpdatesActionContainer;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;
import org.locationtech.udig.project.ui.tool.ModalTool;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.filter.Filter;

/**
 * State lives in fields shared by the mouse handler, the background selection run and the key
 * listener, so all three see the same point, box list and flags.
 */
public class GemarkungsInfoTool extends AbstractModalTool implements ModalTool {

	private final Logger logger = Logger.getLogger(GemarkungsInfoTool.class);
	/**
	 * The click position is kept in fields because selectFeature() runs later in a background job
	 * and reads x and y rather than the event.
	 */
	private int x;
	private int y;
	/**
	 * Null until the first activation calls init(); mousePressed() relies on its isActive() check
	 * so that it is never reached before then.
	 */
	private List<ReferencedEnvelope> bboxList;
	/**
	 * Set when a command starts and cleared in its finally block, so a CTRL release and a plain
	 * click cannot both start a command for the same selection.
	 */
	private boolean updateCommandStarted;
	/**
	 * Keeps init() to a single run, so that repeated activations do not register the key listener
	 * again.
	 */
	private boolean alreadyInitialized;

	/**
	 * Passed to the selection command as its CTRL flag and kept in step by both the mouse handler
	 * and the key listener.
	 */
	protected boolean ctrlActive;

	/*
	 * (non-Javadoc)
	 * @see org.locationtech.udig.project.ui.tool.AbstractTool#setActive(boolean)
	 */
	@Override
	public void setActive(boolean active) {
		// The base class records the active state first, which isActive() in the listeners depends
		// on.
		super.setActive(active);
		if (active) {
			// Pre-update actions run on every activation, not only on the first.
			if (AdditionalGebietsUpdatesActionContainer.getInstance().preGebietsUpdatesActionsGiven()) {
				for (AdditionalGebietsUpdatesAction action :
					AdditionalGebietsUpdatesActionContainer.getInstance().getPreGebietsUpdatesActions()) {
					action.executeAdditionalAction();
				}
			}
			// init() resets the box list and flags and adds the key listener, so it runs only on
			// the first activation; later activations keep the existing list.
			if (!alreadyInitialized) {
				init();
				alreadyInitialized = true;
			}
			// Updatereferenzlayer sichtbar schalten
			LayerManager.getInstance().getUpdatereferenzLayer().getUdigLayer().setVisible(true);
		} else {
			// ALK wieder sichtbar schalten
			LayerManager.getInstance().getALKLayer().getUdigLayer().setVisible(true);
			// Updatereferenzlayer wieder unsichtbar schalten
			LayerManager.getInstance().getUpdatereferenzLayer().getUdigLayer().setVisible(false);
		}

		// Logged for both activation and deactivation, after the layer visibility has been
		// changed.
		logger.info("ActiveMapLayer for GemarkungsInfoTool: " + ActiveMapLayer.getInstance().getActiveLayer());
	}

	/**
	 * Must run before any click is handled, because mousePressed() and
	 * startUpdateReferenzCommand() use bboxList without a null check.
	 */
	private void init() {
		logger.info("Initialisierung GemarkungsInfoTool...");

		// Setze BoundingBoxliste auf neu
		bboxList = new ArrayList<ReferencedEnvelope>();
		// CommandStatus auf noch nicht initialisiert
		updateCommandStarted = false;
		// Status CTRL-Knopf auf nicht gedrückt
		ctrlActive = false;
		// Registriere den KeyListener
		addKeyListener();
	}

	/**
	 * Clicks while the tool is inactive are ignored, and the button value checked next sends the
	 * click to the context menu instead of selecting anything.
	 */
	public void mousePressed(MapMouseEvent e) {
		// Abbruch falls das Tool nicht aktiv ist...
		if (!isActive()) {
			logger.info("GemarkungsInfoTool ist nicht aktiv... ignoriere dazugehörige Listener!");
			return;
		}

		// Rechtsklick öffnet das Kontextmenü
		if (e.button == 32) {
			((ViewportPane) e.source).getMapEditor().openContextMenu();
			return;
		}

		// Stored before the selection job is scheduled, so the job picks up this click's
		// coordinates.
		x = e.x;
		y = e.y;

		if (e.x == x && e.y == y) {

			// The modifier state of this event decides how the selection command treats the click,
			// even if no key event was seen.
			if (e.isControlDown()) {
				logger.info("CTRL-Taste wird gedrückt");
				ctrlActive = true;
			} else {
				logger.info("CTRL-Taste wird nicht gedrückt");
				ctrlActive = false;
			}

			// The selection runs through PlatformGIS.run with a progress monitor, while this
			// handler goes on to record the box and possibly start the command.
			PlatformGIS.run(new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					selectFeature(monitor);
				}
			});

			/*
			 * Nun fügen wir die BoundingBox des angeklickten Punktes zur Auswahl hinzu.
			 */
			ReferencedEnvelope bbox = getContext().getBoundingBox(new Point(x, y), 5);

			// Fügt die BoundingBox des angeklickten Punktes zur BoundingBox-Liste hinzu
			logger.info("Füge BoundingBox des angeklickten Punktes zur Auswahl hinzu");
			// Each qualifying click adds a box with a 5-pixel radius around the point, the same
			// size selectFeature() uses for selecting.
			bboxList.add(bbox);

		} else {
			logger.info("Der Ausdruck 'e.x == x && e.y == y' wertet zu false aus. --> Füge BoundingBox des angeklickten Punktes nicht in Auswahl hinzu");
		}

		// Falls die CTRL-Taste gedrückt wird, so warten wir bis diese losgelassen wird
		if (e.isControlDown()) {
			logger.info("CTRL-Taste wird gedrückt - es sollen mehrere Gemarkungspakete gleichzeitig heruntergeladen werden. Sammle alle angeklickten Gebiete... ");
		} else {
			logger.info("CTRL-Taste wird NICHT gedrückt. Wähle nur das angeklickte Gebiet aus.");
			// Without CTRL the command starts here with every box collected so far, including
			// boxes from earlier CTRL clicks whose release did not start a command.
			if (!updateCommandStarted) {
				logger.info("Der UpdateReferenzCommand wurde noch nicht gestartet... Starte diesen jetzt.");
				startUpdateReferenzCommand();
			} else {
				logger.info("Der UpdateReferenzCommand wurde bereits gestartet... ");
			}
		}
	}

	/**
	 * Selektiere Features an der Position des Mausklicks.
	 * <br/>Die Abfrage erfolgt auf alle Layer, die für die Selektion freigegeben wurden.
	 *
	 * @param monitor Fortschrittsanzeige
	 */
	private void selectFeature(final IProgressMonitor monitor) {
		// The task is declared with 5 work units, but the method reports no worked units on the
		// monitor.
		monitor.beginTask("Auswahl des angeklickten Referenzgebiets...", 5);
		// Erzeuge ReferenzEnvelope
        ReferencedEnvelope bbox = getContext().getBoundingBox(new Point(x, y), 5);

        /*
         * Select an allen sichtbaren und selektierbaren Layer
         */
        MapCommand command = CommandFactory.getInstance().createMouseClickSelectInAllSelectableLayers(bbox, ctrlActive, getContext().getMap());
        // The selection is sent asynchronously and the viewport repainted right away, so the
        // repaint may happen before the selection command has finished.
        getContext().sendASyncCommand(command);
        getContext().getViewportPane().repaint();
	}

	private void addKeyListener() {
		logger.info("Registriere KeyListener für das GemarkungsInfoTool...");

		// Added to the viewport control once from init(); the listener stays registered after
		// deactivation and relies on its own isActive() check.
		getContext().getViewportPane().getControl().addKeyListener(new KeyListener() {

			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyReleased(final KeyEvent ke) {
				// Key events that arrive while another tool is active are ignored, so a CTRL
				// release there cannot start a command.
				if (!isActive()) {
					logger.info("Das GemarkungsInfoTool ist nicht aktiv! Ignoriere die Listener!");
					return;
				}

				// Only a CTRL release ends a multi-selection; releasing any other key leaves the
				// collected boxes untouched.
				if (ke.keyCode == SWT.CTRL) {
					ctrlActive = false;
					logger.info("CTRL-Taste wurde losgelassen...");

					logger.info("Wurde der UpdateReferenzCommand schon gestartet?");
					// The started flag prevents a second start when a click without CTRL has
					// already launched the command.
					if (!updateCommandStarted) {
						logger.info("Der UpdateReferenzCommand wurde noch nicht gestartet... Starte UpdateReferenzCommand jetzt!");
						startUpdateReferenzCommand();
					} else {
						logger.info("Der UpdateReferenzCommand wurde bereits gestartet... starte diesen nicht noch einmal!");
					}

				} else {
					logger.info("Die CTRL-Taste wird weiterhin gedrückt, eine andere Taste (" + ke.keyCode + ") wurde losgelassen! Hat keinen Einfluss auf UpdateReferenzCommand!");
				}
			}

			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			@Override
			public void keyPressed(final KeyEvent ke) {
				// Only CTRL is tracked; no command starts on key press.
				if (ke.keyCode == SWT.CTRL) {
					ctrlActive = true;
				}
			}
		});
	}

	/**
	 * Builds the command from the current box list; an empty list is passed on as it is.
	 */
	private void startUpdateReferenzCommand() {
		// Set before the command runs, so handlers called during the synchronous run do not start
		// it a second time.
		updateCommandStarted = true;
		logger.info("Anzahl der ausgewählten Elemente: " + bboxList.size());

		try {

			UpdateReferenzCommand c = EditCommandFactory.getInstance().createUpdateReferenzCommand(bboxList);
			// Runs synchronously on the active map and is not added to the undo history.
			ApplicationGIS.getActiveMap().executeSyncWithoutUndo(c);

		} catch (Exception e1) {
			// Any failure while creating or running the command is shown to the user as an error
			// dialog and logged; it is not rethrown.
			MessageBoxCreator.getInstance().showErrorDialog("Beim Anfordern der Gebietsdaten ist ein Fehler aufgetreten.", "Fehler");
			logger.error("Fehler beim Anfordern der Gebietsdaten", e1);
		} finally {
			logger.info("Aufräumen nach Abschluss des UpdateReferenzCommands...");
			// The finally block always resets the selection, so the next click or CTRL release
			// starts a new list whether the command succeeded or failed.
			bboxList = new ArrayList<ReferencedEnvelope>();
			updateCommandStarted = false;
			// Setze Filter wieder auf EXCLUDE
			ActiveMapLayer.getInstance().setFilter(Filter.EXCLUDE);
		}
	}
}
