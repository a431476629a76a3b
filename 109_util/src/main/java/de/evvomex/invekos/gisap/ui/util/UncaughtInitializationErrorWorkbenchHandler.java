/*
 * Workbench status handler that passes error statuses carrying a GisapInitializationError to the
 * InitializationErrorHandler singleton; every other status and the style flags are ignored.
 */
package de.evvomex.invekos.gisap.ui.util;

import de.evvomex.invekos.gisap.init.GisapInitializationError;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.statushandlers.AbstractStatusHandler;
import org.eclipse.ui.statushandlers.StatusAdapter;

public class UncaughtInitializationErrorWorkbenchHandler extends AbstractStatusHandler {

	@Override
    public void handle(StatusAdapter statusAdapter, int style) {
        // matches tests the severity bits, so only statuses whose severity includes ERROR qualify,
        // and then only if their exception has this type.
        if (statusAdapter.getStatus().matches(IStatus.ERROR) &&
                statusAdapter.getStatus().getException() instanceof GisapInitializationError) {

			InitializationErrorHandler.getInstance()
					.handleInitializationError(
							(GisapInitializationError) statusAdapter.getStatus()
							        .getException());
        }		
	}
	
}
