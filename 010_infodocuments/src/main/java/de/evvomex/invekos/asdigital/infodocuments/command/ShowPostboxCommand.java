/*
 * Command that reads the postbox contents and then either opens the document dialog or shows an
 * info message when nothing is there. All UI work runs inside Display.syncExec, which also lets
 * InfoDocumentsDialogFactory find a current display when it builds the dialog's shell.
 */
package de.evvomex.invekos.asdigital.infodocuments.command;

import de.evvomex.invekos.asdigital.infodocuments.Postbox;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialog;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialogFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;

/**
 * Command zur Anzeige von InfoDokumenten. Befindet sich keine Datei in der Postbox wird eine Nachricht angezeigt.<br>
 * Die Postbox besteht aus einem "general" und einem "specific" Ordner. 
 * 
 * @see InfoDocumentsDialog
 * */


public class ShowPostboxCommand extends AbstractCommand {

	private Postbox postbox;
	private InfoDocumentsDialogFactory infoDocumentsFactory;
	private MessageBoxCreator mbox;

	public ShowPostboxCommand(Postbox postbox,InfoDocumentsDialogFactory infoDocumentsFactory,MessageBoxCreator mbox) {
		this.postbox = postbox;
		this.infoDocumentsFactory = infoDocumentsFactory;
		this.mbox = mbox;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		// syncExec runs the block on the UI thread and makes the calling thread wait until it
		// finishes. The dialog factory relies on Display.getCurrent, which is non-null only on
		// that thread.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				HashMap<File, String> infoDocs = postbox.getAllFilesInPostbox();
				// A null result and an empty map are handled the same way: both show the message
				// instead of an empty dialog.
				if(infoDocs!=null && infoDocs.size()>0){
					InfoDocumentsDialog dialog = infoDocumentsFactory.createDialog(infoDocs);
					dialog.create();
					dialog.open();
				}else{
					mbox.showInfoDialog("Es sind keine Dokumente in Ihrem Postfach vorhanden!");
				}
			}
		});
	}

	@Override
	public String getName() {
		return "ShowPostboxCommand";
	}

	

}
