/*
 * Editing policy that blocks editing of the GA while Antragsphasen reports the Änderungsphase or
 * the post-Änderungsphase. In either phase it logs the read-only decision, optionally shows an
 * info dialog, and answers false. In every other phase it answers true with no side effects.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.perspectives.edit.PerspectiveEditingPolicy;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class PerspectiveGaEditingPolicyForAntragsphasen implements PerspectiveEditingPolicy {

	@Inject
	private final Antragsphasen antragsphasen;
	private final MessageBoxCreator mbox;
	private static Logger logger = Logger.getLogger(PerspectiveGaEditingPolicyForAntragsphasen.class);

	@Inject
	public PerspectiveGaEditingPolicyForAntragsphasen(Antragsphasen antragsphasen, MessageBoxCreator mbox) {
		this.antragsphasen = antragsphasen;
		this.mbox = mbox;
	}

	@Override
	public boolean editingAllowed(boolean showMessage) {
		if (antragsphasen.isAenderungsphase() || antragsphasen.isPostAenderungsphase()) {
			logger.info("GA wird im 'readonly'-Modus geöffnet, da sich die Anwendung entweder in "
					+ "der Änderungsphase oder in der Planungsphase befindet!");
			// showMessage controls only the dialog. The log line and the false result occur either
			// way, so queries made with false stay silent to the user.
			if (showMessage) {
				mbox.showInfoDialog(
						"Sie befinden sich außerhalb der Antragsphase. Der GA ist daher für die Bearbeitung gesperrt,"
								+ " der zuletzt von Ihnen erfasste Stand wird Ihnen lediglich zur Ansicht angezeigt.");
			}
			return false;
		}
		return true;
	}

}
