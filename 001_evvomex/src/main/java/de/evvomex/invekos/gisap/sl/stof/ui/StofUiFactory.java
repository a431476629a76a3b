/*
 * Singleton that opens the dialog asking whether new trees are replacement plantings or new
 * applications. The answer is stored in the shared StreuobstbaumErsatzpflanzung object, which
 * getErsatzpflanzungInfo exposes to callers. getInstance gives static access.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumErsatzpflanzung;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.PlatformUI;

@Singleton
public class StofUiFactory {

	/**
	 * Guice sets static fields only when static injection is requested for this class; until then
	 * getInstance returns null.
	 */
	@Inject	private static StofUiFactory instance;

	private final StreuobstbaumErsatzpflanzung streuobstbaumErsatzpflanzung;
	private final MessageBoxCreator messageBoxCreator;

	@Inject
	public StofUiFactory(StreuobstbaumErsatzpflanzung stofStartjahr, MessageBoxCreator messageBoxCreator) {
		this.streuobstbaumErsatzpflanzung = stofStartjahr;
		this.messageBoxCreator = messageBoxCreator;
	}

	public void showErsatzpflanzungDialog() {
		Dialog dialog = new StreuobstbaumErsatzpflanzungDialog(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								streuobstbaumErsatzpflanzung,
								messageBoxCreator);
        // create builds the shell so it can be packed to fit its content before open shows it.
        // open blocks until the dialog closes, so the choice is already stored when this method
        // returns.
        dialog.create();
        dialog.getShell().pack(true);
        dialog.open();
        dialog.close();
	}

	public StreuobstbaumErsatzpflanzung getErsatzpflanzungInfo() {
		return streuobstbaumErsatzpflanzung;
	}

	public static StofUiFactory getInstance() {
		return instance;
	}
}
