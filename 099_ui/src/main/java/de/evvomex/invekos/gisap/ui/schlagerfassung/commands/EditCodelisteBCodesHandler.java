/*
 * Opens the code list B dialog for the rows selected in a SchlagerfassungView. The view instance
 * is looked up by the site id of the part that is active on the active workbench page, so the
 * dialog acts on that instance.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.commands;

import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungView;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class EditCodelisteBCodesHandler extends AbstractFnnIHandler implements IHandler {

    @Override
    protected void executeInternal(final ExecutionEvent event) {
        final IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        final String viewID = activePage.getActivePart().getSite().getId();
        SchlagerfassungView.getInstance(viewID).callCodelisteBDialogForSelectedRows();
    }
}
