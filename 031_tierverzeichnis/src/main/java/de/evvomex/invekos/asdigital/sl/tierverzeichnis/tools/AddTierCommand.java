/*
 * Opens the add-animal dialog for the active workbench part: run builds an AddTierDialog on the
 * active shell with the injected helper and code lists, sets its animal kind from the part, then
 * creates, packs and opens it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class AddTierCommand implements Runnable {

	private AddTierDialogUtil tierUtil;
	private CodelisteArt codelisteArt;
	private CodelisteIsoLaendercodes codelisteIsoLaendercodes;

	@Inject
	public AddTierCommand(
			AddTierDialogUtil tierUtil,
			CodelisteArt codelisteArt,
			CodelisteIsoLaendercodes codelisteIsoLaendercodes) {

		this.tierUtil = tierUtil; 
		this.codelisteArt = codelisteArt;
		this.codelisteIsoLaendercodes = codelisteIsoLaendercodes;
	}

	@Override
	public void run() {

		// Display.getCurrent() returns a display only on the UI thread, so run must be called
		// there.
		AddTierDialog dialog = new AddTierDialog(Display.getCurrent().getActiveShell(), tierUtil, codelisteArt, codelisteIsoLaendercodes);

		// Damit die Anlage der Tiere in den verschiedenen Perspektiven gemacht werden kann
		if(( (Object)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart()).getClass().equals(MutterschafView.class)) {		
			// Only a part whose class is exactly MutterschafView gives sheep; any other part, even
			// a subclass of it, gives cows.
			dialog.setTierart("Mutterschaf");
		}
		else {
			dialog.setTierart("Mutterkuh");
		}

		// setTierart must come before create, because create builds the input fields from it.
		dialog.create();
		dialog.getShell().pack(true);
		dialog.open();
	}

}
