/*
 * Registers static injection for three classes, so Guice fills their static @Inject members, such
 * as PostboxCommandFactory's instance field, when the injector is created. Until then
 * PostboxCommandFactory.getInstance returns null.
 */
package de.evvomex.invekos.asdigital.infodocuments.dialog;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.infodocuments.Postbox;
import de.evvomex.invekos.asdigital.infodocuments.command.PostboxCommandFactory;

/**
 * Guicemodul für die klassen des Packages infodocuments-Package
 * 
 * @see de.evvomex.invekos.asdigital.infodocuments.command.PostboxCommandFactory
 * @see de.evvomex.invekos.asdigital.infodocuments.dialog.InfoDocumentsDialogFactory
 * @see de.evvomex.invekos.asdigital.infodocuments.Postbox
 * 
 * */

public class InfoDocumentsGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(InfoDocumentsDialogFactory.class);
		requestStaticInjection(PostboxCommandFactory.class);
		requestStaticInjection(Postbox.class);
	}

}
