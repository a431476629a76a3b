/*
 * Runs the steps of two AdditionalPaketVersandActionContainer instances around package sending:
 * one supplied per use through assisted injection, and one injected default instance used as the
 * general set. The do methods walk a list in order and stop at the first step that returns false,
 * running specific steps before general ones where both are used. The execute methods wrap a do
 * method in a modal progress dialog and, in the after-send cases, first switch to the display
 * thread. Their outcome is kept in boolean fields, and failedAction carries the result out of the
 * anonymous runnables, so each execute call resets that flag before reading it.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

public class AdditionalPaketVersandActionsExecutor {

	private AdditionalPaketVersandActionContainer specificActions;
	private AdditionalPaketVersandActionContainer generalActions;
	
	
	/**
	 * Hold the outcome of the last call of the matching execute method, which also returns it.
	 */
	private boolean additionalActionsAfterSuccessfullAntragsversand = false;
	private boolean additionalActionsAfterFailedAntragsversand = false;
	private boolean additionalActionsBeforeAntragserstellung = false;

	/**
	 * Written inside the progress runnable and read afterwards by the enclosing execute method.
	 * Each execute method sets it to false first so that an earlier failure does not leak into the
	 * next run.
	 */
	private boolean failedAction = false;

	private Logger logger = Logger.getLogger(AdditionalPaketVersandActionsExecutor.class);
	
	
	
	public AdditionalPaketVersandActionsExecutor(
			@Assisted AdditionalPaketVersandActionContainer specificActions,
			@DefaultInstance AdditionalPaketVersandActionContainer generalActions) {
		this.specificActions = specificActions;
		this.generalActions = generalActions;
	}
	
	
	
	/**
	 * Runs the optional after-send steps, not the mandatory ones: specific steps first, then
	 * general steps only if every specific step succeeded. For example, specific [A true, B false,
	 * C] runs A and B, skips C and all general steps, and returns false. With no steps at all it
	 * returns true.
	 */
	public boolean doAdditionalActionsAfterVersand() {
		boolean allAdditionalActionsAfterVersandWereSuccessful = true;
		logger.info("Führe zusätzliche Aktionen nach dem Paketerversand aus, unabhängig davon ob "
				+ "der Versand erfolgreich war oder nicht...");
		
		if( specificActions.areThereAnyActionsAfterVersand()) {
			logger.info("Führe spezifische Actions aus...");
			for( AdditionalPaketVersandAction action : specificActions.getAdditionalActionsAfterPaketversand()) {
				logger.info("Ausgeführte Action: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsAfterVersandWereSuccessful = false;
					break;
				}
			}
		}
		
		if(allAdditionalActionsAfterVersandWereSuccessful && generalActions.areThereAnyActionsAfterVersand()) {
			logger.info("Führe allgemeine Actions aus...");
			for( AdditionalPaketVersandAction action : generalActions.getAdditionalActionsAfterPaketversand()) {
				logger.info("Ausgeführte Action: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsAfterVersandWereSuccessful = false;
					break;
				}
			}
		}
		return allAdditionalActionsAfterVersandWereSuccessful;
	}
	
	
	
	/**
	 * Consults only the specific container's mandatory list; mandatory steps in the general
	 * container are not run here.
	 */
	public boolean doMandatoryAdditionalActionsAfterVersand() {
		boolean allAdditionalActionsAfterVersandWereSuccessful = true;
		logger.info("Führe zwingend notwendige, zusätzliche Aktionen nach dem Paketerversand aus, unabhängig davon ob "
				+ "der Versand erfolgreich war oder nicht...");
		
		if( specificActions.areThereAnyMandatoryActionsAfterVersand()) {
			logger.info("Führe zwingend notwendige, spezifische Actions aus...");
			for( AdditionalPaketVersandAction action : specificActions.getMandatoryAdditionalActionsAfterPaketversand()) {
				logger.info("Ausgeführte Action: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsAfterVersandWereSuccessful = false;
					break;
				}
			}
		}
		return allAdditionalActionsAfterVersandWereSuccessful;
	}
	
	
	/**
	 * Runs just the general optional after-send steps and returns true when there are none.
	 */
	public boolean doOnlyGeneralActionsAfterVersand() {
		boolean allActionsAfterVersandWereSuccessful = true;
		if(generalActions.areThereAnyActionsAfterVersand()) {
			logger.info("Führe allgemeine Actions aus...");
			for( AdditionalPaketVersandAction action : generalActions.getAdditionalActionsAfterPaketversand()) {
				logger.info("Ausgeführte Action: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allActionsAfterVersandWereSuccessful = false;
					break;
				}
			}
		}
		return allActionsAfterVersandWereSuccessful;
	}
	
	
	/**
	 * Uses the same order and early stop as doAdditionalActionsAfterVersand, applied to the
	 * before-send lists; a failing step is logged by name.
	 */
	public boolean doAdditionalActionsBeforeVersand() {
		boolean allAdditionalActionsBeforeVersandWereSuccessful = true;
		logger.info("Führe zusätzliche Aktionen vor der Paketerstellung aus, sofern welche vorhanden sind...");
		if( specificActions.areThereAnyActionsBeforeVersand()) {
			logger.info("Führe spezifische Actions aus...");
			for( AdditionalPaketVersandAction action : specificActions.getAdditionalActionsBeforePaketversand()) {
				logger.info("Ausgeführte Aktion: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsBeforeVersandWereSuccessful = false;
					logger.info("Action '" + action.toString() + "' konnte nicht erfolgreich ausgeführt werden.");
					break;
				}
			}
		}
		if(allAdditionalActionsBeforeVersandWereSuccessful && generalActions.areThereAnyActionsBeforeVersand()) {
			logger.info("Führe allgemeine Actions vor der Paketerstellung aus, sofern welche vorhanden sind...");
			for( AdditionalPaketVersandAction action : generalActions.getAdditionalActionsBeforePaketversand()) {
				logger.info("Ausgeführte Aktion: " + action.toString());
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsBeforeVersandWereSuccessful = false;
					logger.info("Action '" + action.toString() + "' konnte nicht erfolgreich ausgeführt werden.");
					break;
				}
			}
		}
		return allAdditionalActionsBeforeVersandWereSuccessful;
	}
	
	
	
	/**
	 * Runs only the specific without-sync steps and stops at the first failure; returns true when
	 * there are none.
	 */
	public boolean doAdditionalActionsOnlyBeforeVersandWithoutSync() {
		logger.info("Führe zusätzliche Aktionen vor dem Paketversand aus, die nicht auf dem Display-Thread gesynct werden!");
		boolean allAdditionalActionsBeforeVersandWereSuccessful = true;
		if( specificActions.areThereAnyActionsBeforeVersandWithoutSync()) {
			logger.info("Spezifische Actions vor Paketversand ohne Sync sind verfügbar --> werden ausgeführt");
			for( AdditionalPaketVersandAction action : specificActions.getAdditionalActionsBeforePaketversandWithoutSync()) {
				if(!action.executeAdditionalAction()) {
					allAdditionalActionsBeforeVersandWereSuccessful = false;
					break;
				}
			}
		}
		return allAdditionalActionsBeforeVersandWereSuccessful;
	}
	
	
	
	public boolean doAdditionalActionsBeforeVersandWithoutSync() {
		logger.info("Führe zusätzliche Aktionen vor dem Paketversand aus, die nicht auf dem Display-Thread gesynct werden!");
		boolean allAdditionalActionsBeforeVersandWereSuccessful = true;
		
		// Carries the specific result forward, so the method returns false if either the specific
		// run or the general run failed.
		allAdditionalActionsBeforeVersandWereSuccessful = doAdditionalActionsOnlyBeforeVersandWithoutSync();
		
		// general actions run even if a specific action failed
		if( generalActions.areThereAnyActionsBeforeVersandWithoutSync()) {
			logger.info("Allgemeine Actions vor Paketversand ohne Sync sind verfügbar --> werden ausgeführt.");
			for( AdditionalPaketVersandAction action : generalActions.getAdditionalActionsBeforePaketversandWithoutSync()) {
				logger.info("Führe Action '" + action.getClass().getName() + "' aus... ");
				if(!action.executeAdditionalAction()) {
					logger.info("Action '" + action.getClass().getSimpleName() + "' konnte nicht erfolgreich ausgeführt werden!");
					allAdditionalActionsBeforeVersandWereSuccessful = false;
					break;
				}
			}
		}
		return allAdditionalActionsBeforeVersandWereSuccessful;
	}
	
	
	
	/**
	 * Runs doAdditionalActionsAfterVersand on the display thread inside a non-cancelable progress
	 * dialog whose work is forked to another thread. The returned field is the one the runnable
	 * sets, so the result reflects this run only once the synchronous display-thread call has
	 * returned.
	 */
	public boolean executeAdditionalActionsAfterSuccessfullVersand() {
		failedAction = false;
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					dialog.run(true, false, new IRunnableWithProgress() {

						@Override
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							// A total of -1 is IProgressMonitor.UNKNOWN, which shows an
							// indeterminate progress bar because the number of steps is not
							// tracked.
							monitor.beginTask("Führe zusätzliche Aktionen durch...", -1);
							if (!doAdditionalActionsAfterVersand()) {
								failedAction = true;
							}
							monitor.done();
						}
					});
					additionalActionsAfterSuccessfullAntragsversand = !failedAction;

				} catch (Exception e) {
					logger.error("Fehler beim Ausführen der AdditionalPaketVersandActions NACH erfolgreichem Versand!", e);
					additionalActionsAfterSuccessfullAntragsversand = false; 
				}
			}
		});
		return additionalActionsAfterSuccessfullAntragsversand;
	}
	
	
	
	/**
	 * Unlike the after-send variants, this method creates the dialog without switching threads, so
	 * under SWT rules it must be called on the display thread. It returns true only when every
	 * before-send step succeeded and no exception occurred.
	 */
	public boolean executeAdditionalActionsBeforeVersand() {
		failedAction = false;

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			dialog.run(true, false, new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) throws InvocationTargetException,
				InterruptedException {
					monitor.beginTask("Antragserstellung wird vorbereitet...", -1);

					if (!doAdditionalActionsBeforeVersand()) {
						logger.info("Es gibt fehlschlagende Actions die vor der Paketerstellung ausgeführt wurden...");
						failedAction = true;
					}
					monitor.done();

				}
			});
			additionalActionsBeforeAntragserstellung = !failedAction;
			return additionalActionsBeforeAntragserstellung;

		} catch (Exception e) {
			logger.error("Fehler beim Ausführen der AdditionalPaketVersandActions VOR der Paketerstellung!", e);
			additionalActionsBeforeAntragserstellung = false;
			return additionalActionsBeforeAntragserstellung; 
		}
	}

	
	
	/**
	 * After a failed send, only the general optional after-send steps run; this method executes no
	 * specific steps, optional or mandatory. Threading and error handling match
	 * executeAdditionalActionsAfterSuccessfullVersand.
	 */
	public boolean executeAdditionalActionsAfterFailedVersand() {
		failedAction = false;
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					dialog.run(true, false, new IRunnableWithProgress() {

						@Override
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							monitor.beginTask("Führe zusätzliche Aktionen durch...", -1);
							if (!doOnlyGeneralActionsAfterVersand()) {
								failedAction = true;
							}
							monitor.done();
						}
					});
					additionalActionsAfterFailedAntragsversand = !failedAction;

				} catch (Exception e) {
					logger.error("Fehler beim Ausführen der AdditionalPaketVersandActions NACH fehlgeschlagenem Versand!", e);
					additionalActionsAfterFailedAntragsversand = false; 
				}
			}
		});
		return additionalActionsAfterFailedAntragsversand;
	}
	
	
	
}
