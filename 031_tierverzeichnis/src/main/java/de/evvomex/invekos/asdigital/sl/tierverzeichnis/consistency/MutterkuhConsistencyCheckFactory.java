/*
 * Builds per-animal consistency checkers for Mutterkuh records, each as an anonymous
 * AbstractConsistencyChecker whose executeCheck may record a result for the given cow. One of them
 * looks up the cow's original version by ID in the injected MutterkuhOrigContainer and compares
 * the original Art with the current one. The others look only at the current Art or
 * Änderungsgrund. Each call returns a new checker instance.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;

public class MutterkuhConsistencyCheckFactory {

	private final MutterkuhOrigContainer kuhOrigContainer;

	@Inject
	public MutterkuhConsistencyCheckFactory(
			MutterkuhOrigContainer kuhOrigContainer) {
		this.kuhOrigContainer = kuhOrigContainer;
	}

	public AbstractConsistencyChecker<Mutterkuh> checkAenderungsgrundIfNichtBeantragt() {
		return new AbstractConsistencyChecker<Mutterkuh>() {

			@Override
			protected void executeCheck(Mutterkuh kuh) {

				Aenderungsgrund grund = kuh.getAenderungsgrund();
				Art art = kuh.getArt();

				Art origArt = null;
				// When there is no original for this ID, as with a newly entered cow, origArt
				// stays null, so the condition below cannot add a result.
				if (kuhOrigContainer.getByID(kuh.getID()) != null) {
					origArt = kuhOrigContainer.getByID(kuh.getID()).getArt();
				}

				// Fires only when the original Art was applied for and the current one is not. A
				// null current Art does not fire it. A missing grund and a grund with
				// an empty Bezeichnung are treated alike.
				if (origArt != null && origArt.isBeantragt()
						&& art != null && art.isNotBeantragt()
						&& (grund == null || "".equals(grund.getBezeichnung()))) {
					addCheckResult(
							kuh,
							"Für Mutterkuh " + kuh.getID()
									+ " muss ein Änderungsgrund angegeben werden!");
				}
			}
		};
	}

	public AbstractConsistencyChecker<Mutterkuh> checkArt() {
		return new AbstractConsistencyChecker<Mutterkuh>() {

			@Override
			protected void executeCheck(Mutterkuh kuh) {
				// A null Art is skipped. An Art with an empty Bezeichnung, or one marked ungültig,
				// adds one result.
				if (kuh.getArt() != null
						&& ("".equals(kuh.getArt().getBezeichnung()) || kuh
								.getArt().isUngueltig())) {
					addCheckResult(kuh, "Mutterkuh " + kuh.getID()
							+ ": Bitte eine gültige Art angeben.");
				}
			}
		};
	}

	public AbstractConsistencyChecker<Mutterkuh> checkAenderungsgrund() {
		return new AbstractConsistencyChecker<Mutterkuh>() {

			@Override
			protected void executeCheck(Mutterkuh kuh) {
				// A null Änderungsgrund passes this check; only one flagged as ungültig adds a
				// result.
				if (kuh.getAenderungsgrund() != null
						&& kuh.getAenderungsgrund().isUngueltig()) {
					addCheckResult(
							kuh,
							"Mutterkuh "
									+ kuh.getID()
									+ ": Bitte einen gültigen Änderungsgrund angeben.");
				}
			}
		};
	}
}
