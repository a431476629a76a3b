/*
 * Registers an edit-mode toggle listener with the application manager that suspends FNN
 * consistency checks while edit mode is being left. The checks are switched off in preDeactivated.
 * On postDeactivated they are switched back on and then the FNN consistency dialog is shown. On
 * togglingCanceled they are only switched back on. Both follow-up callbacks re-enable the checks,
 * so each disable is undone by whichever of them the manager calls.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.consistency.ConsistencyDialogFactory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Stellt sicher, dass bei Beendigung des Bearbeitungsmodus 
 * immer der Dialog zur Anzeige von Konsistenzproblemen in 
 * Flurstücken vom FNN-Typ angezeigt wird.
 */
public class InitializerOpenFNNConsistencyDialogOnEditModeEnd implements Initializer {

	private static final Logger logger= Logger.getLogger(InitializerOpenFNNConsistencyDialogOnEditModeEnd.class);
	private final ApplicationManager applicationManager;
	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final ConsistencyDialogFactory consistencyFactory;
	
	@Inject
	public InitializerOpenFNNConsistencyDialogOnEditModeEnd(ApplicationManager appMgr, FNNConsistencyChecker fnnConsistencyChecker, ConsistencyDialogFactory consistencyFactory){
		this.applicationManager = appMgr;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.consistencyFactory  = consistencyFactory;
	}
	
	@Override
	public void initialize() throws Exception {
		applicationManager.addListener(new IToggleEditModeListener() {
			
			@Override
			public void preDeactivated() {
				logger.info("Disabling FNNConsistencyChecker.");
				InitializerOpenFNNConsistencyDialogOnEditModeEnd.this.fnnConsistencyChecker.disableConsistencyChecks();				
			}
			
			@Override
			public void postDeactivated() {
				logger.info("Re-enabling FNNConsistencyChecker.");
				// Re-enabling comes before the dialog is opened, so the dialog appears with checks
				// active again.
				InitializerOpenFNNConsistencyDialogOnEditModeEnd.this.fnnConsistencyChecker.enableConsistencyChecks();
				logger.info("Zeige FNN-Plausidialog bei Beendigung Bearbeitungsmodus an.");
				InitializerOpenFNNConsistencyDialogOnEditModeEnd.this.consistencyFactory.showFNNConsistencyDialog();
			}
			
			@Override
			public void togglingCanceled() {
				logger.info("Re-enabling FNNConsistencyChecker because toggling edit mode was canceled.");
				// The dialog is shown only after a completed deactivation, never on cancel.
				InitializerOpenFNNConsistencyDialogOnEditModeEnd.this.fnnConsistencyChecker.enableConsistencyChecks();
			}
		});

	}

}
