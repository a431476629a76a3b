/*
 * Handles the command that opens the main menu perspective. execute first runs a progress dialog
 * synchronously on the display thread. Its forked worker tells the perspective-change listeners
 * which perspective is being left, syncs the main menu icons and disables the horizontal toolbar.
 * Only after that does execute show the main menu perspective in the active window. Errors in
 * either step are logged, and the perspective switch is attempted even if the first step failed.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;
import de.evvomex.invekos.asdigital.views.MainMenuView;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Command zum Wechsel in die Perspektive Hauptmenü
 *
 */
public class MainMenuCommand implements IHandler {

    private final Logger logger = Logger.getLogger(MainMenuCommand.class);

    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
    }

    @Override
    public void dispose() {
    }

    @Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
        // Captured before the runnable so the dialog can be parented on this display's active
        // shell.
        final Display display = PlatformUI.getWorkbench().getDisplay();

        logger.info("PerspectiveMainMenu - loading...");

        PlatformGIS.syncInDisplayThread(new Runnable() {
                public void run() {
                    ProgressMonitorDialog dialog = new ProgressMonitorDialog(display.getActiveShell());

                    try {
                        dialog.run(true, false,
                            new IRunnableWithProgress() {
                                public void run(IProgressMonitor monitor) {
                                    monitor.beginTask("Hauptmenü wird geladen. Bitte warten...",
                                        IProgressMonitor.UNKNOWN);

                                    // The perspective is read from the event here, before the
                                    // switch below, so listeners receive the one being left.
                                    String activePerspective = calculateActivePerspectiveFromEvent(event);
                                    PerspectiveChangeListeners.getInstance()
                                                              .notifyChangingFromPerspectiveListeners(activePerspective);

                                    MainMenuView.syncMainMenuIcons();

                                    InvekosToolManager.getInstance().setEnabledHorizontalToolbar(false);
                                }
                            });
                    } catch (Exception e) {
                        logger.error("FEHLER BEIM LADEN DES HAUPTMENÜS!", e);
                    }
                }
            });

        // Runs only after syncInDisplayThread has returned, so the listeners are notified before
        // the perspective changes.
        try {
            PlatformUI.getWorkbench()
                      .showPerspective("de.evvomex.invekos.asdigital.perspectives.PerspectiveMainMenu",
                PlatformUI.getWorkbench().getActiveWorkbenchWindow());
        } catch (WorkbenchException e) {
            logger.error("error opening PerspectiveMainMenu", e);
        }

        // IHandler.execute requires null as its result.
        return null;
    }

    /**
     * Enabled and handled are constant and handler listeners are ignored, so no listener is ever
     * notified of a change.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHandled() {
        return true;
    }

    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
    }

    private String calculateActivePerspectiveFromEvent(final ExecutionEvent event) {
        // The active perspective id sits in the parent of the application context, cast to
        // IEvaluationContext, under the variable activeWorkbenchWindow.activePerspective, and is
        // read as a String.
        return (String) ((IEvaluationContext) event.getApplicationContext()).getParent()
               .getVariable("activeWorkbenchWindow.activePerspective");
    }
}
