/*
 * Creates the document dialog on a new always-on-top tool shell and passes along the injected
 * message box creator and dialog helper. Every call builds a new shell and a new dialog.
 */
package de.evvomex.invekos.asdigital.infodocuments.dialog;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Klasse um den InfoDocumentsDialog zu erzeugen
 * 
 * @see InfoDocumentsDialog
 * */

@Singleton
public class InfoDocumentsDialogFactory {


	private MessageBoxCreator mbox;
	private InfoDocumentsDialogUtil dialogUtil;

	@Inject
	public InfoDocumentsDialogFactory(MessageBoxCreator mbox,InfoDocumentsDialogUtil dialogUtil) {
		this.mbox = mbox;
		this.dialogUtil = dialogUtil;
	}

	public InfoDocumentsDialog createDialog(HashMap<File, String> infoDocuments){
		// Display.getCurrent is non-null only on the UI thread, so callers must run there, as
		// ShowPostboxCommand does through syncExec.
		Shell topLevelShell = new Shell(Display.getCurrent(),SWT.ON_TOP | SWT.TOOL); 
		//forcing focus on the new shell
		topLevelShell.forceActive();
		topLevelShell.forceFocus();
		return new InfoDocumentsDialog(topLevelShell, infoDocuments, mbox, dialogUtil);
	}

	
	
	
}
