/*
 * Eclipse command handler that opens the search dialog. execute runs on the SWT display thread,
 * passes the FLIK prefix from SearchRules to the builder's createWithFlurstueckTab, then packs and
 * shows the resulting dialog. The command is enabled only while the FNN perspective is visible.
 */
package de.evvomex.invekos.gisap.search.gui;

import de.evvomex.invekos.gisap.search.SearchGUIBuilder;
import de.evvomex.invekos.gisap.search.SearchGUIFactory;
import de.evvomex.invekos.gisap.search.SearchRules;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.widgets.Display;

public class OpenSearchDialogCommand implements IHandler {

	private Logger logger = Logger.getLogger(OpenSearchDialogCommand.class);

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {}

	@Override
	public void dispose() {}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// syncExec blocks execute until the runnable has finished on the display thread, so
		// execute returns only after the dialog has been built and shown or the error has been
		// logged.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				SearchGUIBuilder builder = SearchGUIFactory.getInstance().createBuilder();
				try {
					SearchRules searchRules =
							SearchRules.getInstance();
					String FLIK_PREFIX = searchRules.getFlikPrefix();
					SearchDialog searchDialog =
							builder.createWithFlurstueckTab(FLIK_PREFIX);

					searchDialog.pack();
					searchDialog.setVisible(true);
				} catch (IOException e) {
					OpenSearchDialogCommand.this.logger.error(
							"error running OpenSearchDialogCommand", e);
				}
			}
		});

		return null;
	}

	@Override
	public boolean isEnabled() {
		return EclipsePerspectiveUtil.isFNNPerspectiveVisible();
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void removeHandlerListener(IHandlerListener handlerListener) {}

}
