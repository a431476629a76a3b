/*
 * Opens a new instance of the Antragsschlag history view each time its command runs. It builds a
 * unique compound view ID, registers a wildcard placeholder so every instance lands in the left
 * table folder, and maps the new view ID to the triggering command's ID in
 * TabellenViewPartInitializers. Only then does it ask the active workbench page to show the view
 * with the extracted secondary ID. Because the mapping is in place before showView creates the
 * part, the initializer registered under that command ID is found for the new view.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;
import de.evvomex.invekos.gisap.ui.util.FolderPlaceholdersFNN;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowSchlagBackupContentHandler extends AbstractFnnIHandler implements IHandler {

	private final static Logger logger = Logger.getLogger(ShowSchlagBackupContentHandler.class);
	
	   protected void executeInternal(ExecutionEvent event) {
	        // Writes the command ID to standard output in addition to any logging.
	        System.out.println("CommandId = " + event.getCommand().getId());
	        openSchlagHistoryView(event.getCommand().getId());
	    }
	   
	   
		private final void openSchlagHistoryView(String commandId) {

		
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			ViewPartID uniqueViewID = new ViewPartID();
			String uniqueHistoryViewId = uniqueViewID.createUniqueCompoundViewID(
					"de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagHistoryView");	

			// The ":*" suffix matches any secondary ID, so every instance of the view uses this
			// placeholder.
			FolderPlaceholdersFNN.getInstance().addPlaceholderLeftTabellenOrdner(
					"de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagHistoryView:*");

					
			logger.info("Opening view with ID " + uniqueHistoryViewId);
			TabellenViewPartInitializers.getInstance().connectViewIDToGroupID(uniqueHistoryViewId, commandId);

			try {
				// Activates the view under its secondary ID, so each call creates a separate
				// instance instead of reusing one.
				page.showView("de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagHistoryView", uniqueViewID.extractSecondaryViewID(uniqueHistoryViewId), IWorkbenchPage.VIEW_ACTIVATE);
			} catch (PartInitException e) {
				logger.error("Could not open view with ID " + uniqueHistoryViewId);
			}
		}
	   
	
}
