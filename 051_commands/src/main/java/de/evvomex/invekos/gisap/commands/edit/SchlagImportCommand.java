/*
 * Imports field geometries from shapefiles into the schlag layer, ignoring attributes. run first
 * makes sure edit mode is on and, if asked, commits unsaved changes, then opens a multi-select
 * file dialog. Each chosen .shp file goes through importWithProgress, which runs importData in a
 * progress dialog; importData reads every record, keeps only geometries that pass the polygon
 * check and the overlap repair, and sends an add-feature command for each. The shared counter
 * addedschlaege is reset at the start of run and reported at the end; rollback triggers the
 * workbench undo command.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.services.IServiceLocator;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Eine Klasse für den Import von Schlägen in den FNN.
 * 
 * Die Importmethode nutzt die geotools-ShapefileReader-Klasse und importiert
 * die Geometrie, nicht die Attribute.
 * **/
public class SchlagImportCommand extends AbstractCommand implements UndoableMapCommand {
	private final ILayer schlagLayer;
	/**
	 * Written by the progress runnable in importWithProgress and read after dialog.run returns, so
	 * it carries the result of importData out of the anonymous class; reset to false for each
	 * file.
	 */
	boolean success = false;
	private final MessageBoxCreator mbox;
	private final org.locationtech.udig.project.command.factory.EditCommandFactory ecfUdig;
	/**
	 * Counts features sent to the layer during one run, summed over all selected files; reset to 0
	 * at the start of run and incremented only when addPolygon returns true.
	 */
	int addedschlaege = 0;
	private final Shell shell;
	/**
	 * Receives the outcome of the file dialog runnable, since the anonymous Runnable cannot assign
	 * a local; with several files, each file's result overwrites the previous one, so the last
	 * .shp file decides the value.
	 */
	private boolean resultImportDialog = false;
	private final SchlagCheckOverlapCommand checkoverlap;
	private final PolygonCheck polygonCheck;
	private final ApplicationManager am;
	private final FeatureStoreChangeTracker featureStoreChangeTracker;

	private final Logger logger = Logger.getLogger(SchlagImportCommand.class);

	public SchlagImportCommand(MessageBoxCreator mbox,
			org.locationtech.udig.project.command.factory.EditCommandFactory ecfUdig,
			SchlagCheckOverlapCommand checkOverlapCommand, ILayer schlagLayer, PolygonCheck polygonCheck,
			ApplicationManager am, FeatureStoreChangeTracker featureStoreChangeTracker) {
		this.mbox = mbox;
		this.ecfUdig = ecfUdig;
		this.checkoverlap = checkOverlapCommand;
		this.schlagLayer = schlagLayer;
		this.polygonCheck = polygonCheck;
		// The shell is taken at construction, so an active workbench window must exist when this
		// command is created; it is used for the wait cursor and as the file dialog parent.
		shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		this.am = am;
		this.featureStoreChangeTracker = featureStoreChangeTracker;
	}

	/**
	 * Flips the toggle command's UI state only when am.toggleEditmode() reports true, so the
	 * toolbar toggle stays in step with the application's edit mode.
	 */
	private void changeEditMode() throws ExecutionException {
		IServiceLocator serviceLocator = PlatformUI.getWorkbench();
		ICommandService commandService = serviceLocator.getService(ICommandService.class);
		Command command = commandService.getCommand("de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand");
		if (am.toggleEditmode()) {
			HandlerUtil.toggleCommandState(command);
		}
	}

	private boolean addPolygon(Geometry shape) {
		try {
			// The feature is built from the layer schema with no attribute values and only its
			// default geometry set; true is returned once the add command is sent asynchronously,
			// not once it is written.
			SimpleFeature newFeature = SimpleFeatureBuilder.build(schlagLayer.getSchema(), new Object[] {}, null);
			newFeature.setDefaultGeometry(shape);
			UndoableMapCommand addFeatureCommand = ecfUdig.createAddFeatureCommand(newFeature, schlagLayer);
			ApplicationGIS.getActiveMap().sendCommandASync(addFeatureCommand);
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}

	private void setAddedSchlaege(int i) {
		addedschlaege = i;
	}

	private int getAddedSchlaege() {
		return addedschlaege;
	}

	private boolean importData(String file) throws IOException {
		// importData runs on a worker thread of the progress dialog, so cursor changes are pushed
		// to the display thread.
		PlatformGIS.syncInDisplayThread(new Runnable() {

			@Override
			public void run() {
				shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
			}

		});
		logger.debug("Import Current file: " + file);

		ShapefileReader shpReader = null;
		try {
			ShpFiles shpFile = new ShpFiles(file);
			shpReader = new ShapefileReader(shpFile, true, false, new GeometryFactory());
			while (shpReader.hasNext()) {
				Geometry shape = (Geometry) (shpReader.nextRecord().shape());
				// Invalid polygons and geometries for which the overlap repair returns null are
				// skipped without a message; e.g. 5 records with one invalid and one unrepairable
				// yield 3 added features.
				if (polygonCheck.isValidPolygon(shape)) {
					boolean added = false;
					Geometry repaired = checkoverlap.checkAndRepairOverlapCompleteForImportedGeometry(shape);
					if (null != repaired) {
						added = addPolygon(repaired);
					}
					if (added) {
						setAddedSchlaege(getAddedSchlaege() + 1);
					}
				}
			}
			// True means the file was read without an IOException, even if no geometry was added.
			return true;
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			return false;
		} finally {
			PlatformGIS.syncInDisplayThread(new Runnable() {

				@Override
				public void run() {
					shell.setCursor(null);
				}

			});
			if (null != shpReader) {
				shpReader.close();
			}
		}
	}

	private boolean importDialog() {
		PlatformGIS.syncInDisplayThread(new Runnable() {

			@Override
			public void run() {
				FileDialog fd = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
				fd.setText(Messages.Import_Title);
				String[] extensions = { "*.shp" };
				fd.setFilterExtensions(extensions);
				String dialogresult = fd.open();
				// Prüfen, ob Nutzer den Dialog abgebrochen hat
				if (null != dialogresult) {
					String[] files = fd.getFileNames();
					String path = fd.getFilterPath();
					for (String f : files) {
						// Only names containing .shp are imported; other selected files are
						// ignored.
						if (f.contains(".shp")) {
							resultImportDialog = importWithProgress(path + File.separator + f);
						}
					}
					return;
				}
				// A cancelled dialog yields false, so run shows no summary.
				resultImportDialog = false;
				return;
			}
		});
		return resultImportDialog;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		try {
			setAddedSchlaege(0);
			boolean importsuccess = false;
			if (am.isBearbeitungsmodusAktiv()) {
				// Wenn es ungespeicherte Änderungen gibt
				if (featureStoreChangeTracker.wasTrackedFeatureStoreChanged()) {
					// Yes commits the pending changes (sent without waiting) and imports, No
					// imports without saving; any other answer imports nothing.
					mbox.showYesNoWarningDialog(Messages.Import_UnsavedChanges, Messages.Import_Title);
					// Speichern
					if (mbox.isUserAnswerYes()) {
						MapCommand commitCommand = ecfUdig.createCommitCommand();
						ApplicationGIS.getActiveMap().sendCommandASync(commitCommand);
						importsuccess = importDialog();
					} else if (mbox.isUserAnswerNo()) {
						importsuccess = importDialog();
					}
				} else {
					importsuccess = importDialog();
				}
			}
			// Nicht in Bearbeitungsmodus
			else {
				// Outside edit mode the import starts only after the user agrees to switch the
				// mode on.
				mbox.showYesNoWarningDialog(Messages.Import_StartEditMode, Messages.Import_Title);
				// Modus umschalten
				if (mbox.isUserAnswerYes()) {
					changeEditMode();
					importsuccess = importDialog();
				}
			}
			// Dialog vom Import
			if (importsuccess) {
				// Exactly one feature gets the singular message; any other count, including 0, is
				// prepended to the plural text, e.g. "3" plus Messages.Import_AddedSchlag2.
				if (getAddedSchlaege() == 1) {
					mbox.showOKDialog(Messages.Import_AddedSchlag1, Messages.Import_Title);
				} else {
					mbox.showOKDialog(getAddedSchlaege() + Messages.Import_AddedSchlag2, Messages.Import_Title);
				}
			}
		} catch (Exception e) {
			// Any exception from the dialogs, mode switch or import ends in a generic error box
			// and a log entry.
			mbox.showErrorDialog(Messages.Import_UnexpectedError, Messages.Import_UnexpectedErrorTitle);
			logger.error(e.getMessage(), e);
		}
	}

	private boolean importWithProgress(final String file) {
		// Reset first so that a failure of dialog.run itself leaves the result false.
		success = false;
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// fork=true runs importData off the UI thread; cancelable=false, so the user cannot
			// stop a running import.
			dialog.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Importiere Daten. Dieser Vorgang kann einige Zeit in Anspruch nehmen!", IProgressMonitor.UNKNOWN);
					try {
						success = importData(file);
					} catch (IOException e) {
						logger.error("Problem beim Schlagimport aus " + file, e);
						resultImportDialog = false;
					}
					monitor.setTaskName("Import vollständig.");
					monitor.done();
				}
			});

		} catch (Exception e) {
			logger.error("Allgemeines Problem beim Schlagimport aus " + file, e);
		}
		return success;
	}

	@Override
	public String getName() {
		return Messages.Import_Name;
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		IServiceLocator serviceLocator = PlatformUI.getWorkbench();
		ICommandService commandService = serviceLocator.getService(ICommandService.class);
		Command command = commandService.getCommand("org.eclipse.ui.edit.undo");
		try {
			command.executeWithChecks(new ExecutionEvent());
		} catch (NotDefinedException | NotEnabledException | NotHandledException | ExecutionException e) {
			logger.error(e.getMessage(), e);
		}
	}
}
