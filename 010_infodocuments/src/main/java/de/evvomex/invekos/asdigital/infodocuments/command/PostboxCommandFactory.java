/*
 * Builds show-postbox commands from one set of injected collaborators. It also exposes itself
 * through a static field that Guice fills through the module's requestStaticInjection call. Each
 * createShowPostboxCommand call returns a new command, and all of them share the same postbox,
 * dialog factory and message box creator.
 */
package de.evvomex.invekos.asdigital.infodocuments.command;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.infodocuments.Postbox;
import de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialogFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

/**
 * Klasse zum statischen Zugriff auf unterschiedliche Postbox-Commands
 * */

@Singleton
public class PostboxCommandFactory  {

	private Postbox postbox;
	private InfoDocumentsDialogFactory infoDocumentsFactory;
	private MessageBoxCreator mbox;
	
	@Inject
	public PostboxCommandFactory(Postbox postbox,InfoDocumentsDialogFactory infoDocumentsFactory,MessageBoxCreator mbox) {
		this.postbox = postbox;
		this.infoDocumentsFactory = infoDocumentsFactory;
		this.mbox = mbox;
	}

	
	public ShowPostboxCommand createShowPostboxCommand(){
		return new ShowPostboxCommand(postbox,infoDocumentsFactory,mbox);
	}
	
	/**
	 * This field is set only when static injection runs, so getInstance returns null before the
	 * injector has been created.
	 */
	@Inject private static PostboxCommandFactory instance;
	
	public static PostboxCommandFactory getInstance() {
		return instance;
	}
	
}
