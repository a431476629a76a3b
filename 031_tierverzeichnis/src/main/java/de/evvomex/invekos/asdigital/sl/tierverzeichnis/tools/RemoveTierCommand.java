/*
 * Removes the animals selected in a table from the working Mutterschaf or Mutterkuh container. The
 * view ID decides which container is used, and any animal that the matching Orig container already
 * holds is refused. Guice builds the command: the selection and the view ID are passed in as
 * assisted arguments, and the containers and message box are injected. run then walks the
 * selection. Each refused animal is logged and gets its own error dialog, and one info dialog at
 * the end reports how many were removed.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentRow;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Meant to be created per user action through TierverzeichnisCommandFactory, because the selection
 * and view ID are fixed at construction.
 */
public class RemoveTierCommand implements Runnable {

	private MutterkuhContainer mutterkuhContainer;
	private MutterschafContainer mutterschafContainer;
	private MutterkuhOrigContainer mutterkuhOrigContainer;
	private MutterschafOrigContainer mutterschafOrigContainer;
	private Collection<BeanObjectTableContentRow> selectedContent;
	private String viewID;
	private MessageBoxCreator mbox;
	/**
	 * Only assigned by run, which sets it to false when the selection is empty.
	 */
	private boolean success;

	private Logger logger = Logger.getLogger(RemoveTierCommand.class);

	@Inject
	public RemoveTierCommand(
			@Assisted Collection<BeanObjectTableContentRow> selectedContent,
			MutterschafContainer mutterschafContainer,
			MutterkuhContainer mutterkuhContainer,
			@Assisted String viewID,
			MessageBoxCreator mbox,
			MutterkuhOrigContainer mutterkuhOrigContainer,
			MutterschafOrigContainer mutterschafOrigContainer) {
		this.selectedContent = selectedContent;
		this.mutterkuhContainer = mutterkuhContainer;
		this.mutterschafContainer = mutterschafContainer;
		this.viewID = viewID;
		this.mbox = mbox;
		this.mutterkuhOrigContainer = mutterkuhOrigContainer;
		this.mutterschafOrigContainer = mutterschafOrigContainer;
	}

	public boolean getSuccess() {
		return this.success;
	}

	@Override
	public void run() {
		String vetoMsg = "Der von Ihnen zum Löschen ausgewählte Eintrag darf nicht gelöscht werden, da das dazugehörige "
				+ "Muttertier bereits im Amt erfasst wurde. Betroffenes Muttertier: ";
		// An empty selection removes nothing and only shows a hint dialog.
		if (!selectedContent.isEmpty()) {
			int counter = 0;

			for (BeanObjectTableContentRow row : selectedContent) {
				// Each row must wrap a Tier, otherwise this cast throws and stops the loop,
				// leaving earlier removals in place.
				Tier tier = (Tier) row.getWrappedObject();

				// The view ID must match one of the two literal view IDs exactly. With any other
				// ID the row is skipped silently, so the counter stays 0 and no dialog appears.
				if (viewID.equals("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterschafView")) {
					// An animal already held in the Orig container is vetoed, so only entries that
					// exist in the working container alone can be deleted.
					if (!mutterschafOrigContainer.containsTier(tier)) {
						mutterschafContainer.remove(tier.getID());
						counter++;
					} else {
						logger.info(vetoMsg + tier.getID());
						mbox.showErrorDialog(vetoMsg + tier.getID(), "Hinweis");
					}

				}
				if (viewID.equals("de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.mutterkuhView")) {
					if (!mutterkuhOrigContainer.containsTier(tier)) {
						mutterkuhContainer.remove(tier.getID());
						counter++;
					} else {
						logger.info(vetoMsg + tier.getID());
						mbox.showErrorDialog(vetoMsg + tier.getID(), "Hinweis");
					}
				}
			}
			// Example: three rows selected, one vetoed. The counter is 2 and the message reads "Es
			// wurden 2 Muttertiere ...". If every row is vetoed, only the error dialogs appear.
			if (counter != 0) {
				String msg = "";
				if (counter == 1)
					msg = "Es wurde ein Muttertier aus der Erfassung entfernt.";
				else
					msg = "Es wurden " + counter + " Muttertiere aus der Erfassung entfernt.";
				mbox.showInfoDialog(msg);
			}
		} else {
			logger.info("Keine Einträge zum Löschen ausgewählt.");
			mbox.showInfoDialog(
				"Sie haben keinen Eintrag ausgewählt. Es wird daher nichts gelöscht!");
			success = false;
		}
	}
}
