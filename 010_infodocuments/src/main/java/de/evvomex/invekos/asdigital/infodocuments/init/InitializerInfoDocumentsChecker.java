/*
 * Startup step that collects the unread info documents from the postbox and, if any exist, shows
 * them in a dialog built by the injected factory.
 */
package de.evvomex.invekos.asdigital.infodocuments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.infodocuments.Postbox;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialog;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialogFactory;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

/**
 * Prüft beim Start, ob in der allgemeinen oder spezifischen Postbox noch ungelesene
 * Infodokumente liegen, und zeigt diese dann im InfoDocumentsDialog an.
 */
public class InitializerInfoDocumentsChecker implements Initializer {

	private final Postbox postbox;
	private final InfoDocumentsDialogFactory infoDocumentsFactory;

	private Logger logger = Logger.getLogger(InitializerInfoDocumentsChecker.class);

	@Inject
	public InitializerInfoDocumentsChecker(Postbox postbox, InfoDocumentsDialogFactory infoDocumentsFactory) {
		this.postbox = postbox;
		this.infoDocumentsFactory = infoDocumentsFactory;
	}

	@Override
	public void initialize() throws Exception {
		// Maps each new document file to its description; the map is final because the anonymous
		// Runnable below reads it.
		final HashMap<File, String> newInfoDocs = postbox.getAllNewInfofiles();
		if (newInfoDocs.isEmpty()) {
			logger.info("Keine ungelesenen Infodokumente in der Postbox.");
			// With nothing new, the display is never touched and no dialog is created.
			return;
		}
		logger.info(newInfoDocs.size() + " ungelesene Infodokumente in der Postbox --> zeige Dialog!");
		// syncExec runs the dialog on the SWT UI thread and makes initialize wait until the
		// runnable has finished.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				InfoDocumentsDialog dialog = infoDocumentsFactory.createDialog(newInfoDocs);
				dialog.create();
				dialog.open();
			}
		});
	}
}
