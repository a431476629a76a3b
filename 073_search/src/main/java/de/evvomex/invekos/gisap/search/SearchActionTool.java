/*
 * Opens the search dialog when the map tool action runs. It builds the dialog on the SWT display
 * thread with Flurstück, Schlagnummer and FLIK tabs and the FLIK prefix from the global search
 * rules.
 */
package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.search.gui.SearchDialog;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class SearchActionTool extends AbstractActionTool {

    Logger							logger	= Logger.getLogger(SearchActionTool.class);

	@Override
    public void run() {
        // syncExec blocks the caller until the dialog has been built and shown.
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
				SearchGUIBuilder builder = SearchGUIFactory.getInstance()
						.createBuilder();
				try {
					// Relies on the rules published by InitializerSearchRules.initialize.
					SearchRules searchRules = SearchRules.getInstance();
					String FLIK_PREFIX = searchRules.getFlikPrefix();
					SearchDialog searchDialog = builder
							.createWithFlurstueckTab(FLIK_PREFIX);
					searchDialog.pack();
					searchDialog.setVisible(true);
				} catch (IOException e) {
					// An IOException from the feature store lookups during panel creation is only
					// logged, and no dialog appears.
					logger.error("error running OpenSearchDialogCommand", e);
				}
			}
        });
	}

	@Override
    public void dispose() {
    }

}
