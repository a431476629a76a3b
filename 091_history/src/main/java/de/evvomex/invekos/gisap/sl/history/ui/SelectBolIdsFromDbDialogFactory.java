/*
 * Builds and opens the package selection dialog with the packages of the current session and one
 * of two load actions. The public show methods first store their action in dialogLoadAction and
 * then call the showDialog inherited from SWTDialogFactory; initDialog hands whatever action that
 * field holds to the dialog, so it is null until a show method has run. The single instance is
 * reached through a static field that Guice fills by static injection.
 */
package de.evvomex.invekos.gisap.sl.history.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;
import de.evvomex.invekos.gisap.sl.history.commands.AntragspaketFromDbRestoreAction;
import de.evvomex.invekos.gisap.sl.history.domainobjects.AntragspaketInfoSupplier;
import de.evvomex.invekos.gisap.ui.util.SWTDialogFactory;

import java.io.IOException;
import java.util.function.Function;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

@Singleton
public class SelectBolIdsFromDbDialogFactory implements SWTDialogFactory {

	private static final Logger logger = Logger.getLogger(SelectBolIdsFromDbDialogFactory.class);

	@Inject
	private static SelectBolIdsFromDbDialogFactory instance;

	public static SelectBolIdsFromDbDialogFactory getInstance() {
		return instance;
	}

	private final AntragspaketInfoSupplier antragspaketInfoSupplier;
	private final AntragspaketFromDbRestoreAction antragspaketFromDbRestoreAction;
	private Function<AntragspaketInfo, Boolean> dialogLoadAction;
	private final SchlaegeAusAntragspaketLoadAction schlaegeAusAntragspaketLoadAction;

	@Inject
	public SelectBolIdsFromDbDialogFactory(AntragspaketInfoSupplier antragspaketInfoSupplier,
			AntragspaketFromDbRestoreAction antragspaketFroDbRestoreAction,
			SchlaegeAusAntragspaketLoadAction schlaegeAusAntragspaketLoadAction) {
		this.antragspaketInfoSupplier = antragspaketInfoSupplier;
		this.antragspaketFromDbRestoreAction = antragspaketFroDbRestoreAction;
		this.schlaegeAusAntragspaketLoadAction = schlaegeAusAntragspaketLoadAction;
	}

	@Override
	public void initDialog(Shell parentShell) {

		SelectBolIdsFromDbDialog dialog;
		// If reading the packages fails, the error is only logged and no dialog opens.
		try {
			dialog = new SelectBolIdsFromDbDialog(parentShell,
					antragspaketInfoSupplier.retrieveAntragspaketInfoForCurrentSession(), dialogLoadAction);
		} catch (IOException e) {
			logger.error("Dialog kann wegen folgendem Problem nicht angezeigt werden", e);
			return;
		}

		// create builds the shell and widgets, so getShell is non-null only afterwards; pack(true)
		// then sizes the shell to its contents before opening.
		dialog.create();
		dialog.getShell().pack(true);
		dialog.open();

	}

	public void showDialogForAntragspaketeEinspielen() {
		this.dialogLoadAction = this.antragspaketFromDbRestoreAction;
		showDialog();
	}
	
	public void showDialogForSchlaegeAusAntragspaketAnzeigen() {
		this.dialogLoadAction = this.schlaegeAusAntragspaketLoadAction;
		showDialog();
	}

}
