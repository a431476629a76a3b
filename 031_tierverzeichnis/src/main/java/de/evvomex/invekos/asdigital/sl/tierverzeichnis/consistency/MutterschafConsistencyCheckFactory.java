/*
 * Builds per-animal consistency checkers for Mutterschaf records (sheep and goats), each as an
 * anonymous AbstractConsistencyChecker that may record one result for the animal it checks. Only
 * checkAenderungsgrundIfNichtBeantragt reads the injected MutterschafOrigContainer: it looks up
 * the animal's original version by ID and compares that Art with the current one. The other
 * checkers look only at the current record. Each call returns a new checker.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafOrigContainer;
import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;

public class MutterschafConsistencyCheckFactory {

	private final MutterschafOrigContainer schafOrigContainer;

	@Inject
	public MutterschafConsistencyCheckFactory(
			MutterschafOrigContainer schafOrigContainer) {
		this.schafOrigContainer = schafOrigContainer;
	}

	public AbstractConsistencyChecker<Mutterschaf> checkAenderungsgrundIfNichtBeantragt() {
		return new AbstractConsistencyChecker<Mutterschaf>() {

			@Override
			protected void executeCheck(Mutterschaf schaf) {

				Aenderungsgrund grund = schaf.getAenderungsgrund();
				Art art = schaf.getArt();

				Art origArt = null;
				// An animal with no original, such as a newly added one, keeps origArt null, so no
				// result is added.
				if (schafOrigContainer.getByID(schaf.getID()) != null) {
					origArt = schafOrigContainer.getByID(schaf.getID())
							.getArt();
				}

				// A null current Art does not fire it. A null grund and an empty Bezeichnung are
				// treated alike.
				if (origArt != null && origArt.isBeantragt()
						&& art != null && art.isNotBeantragt()
						&& (grund == null || "".equals(grund.getBezeichnung()))) {
					addCheckResult(
							schaf,
							"Für Mutterschaf/-ziege " + schaf.getID()
									+ " muss ein Änderungsgrund angegeben werden!");
				}
			}
		};
	}

	public AbstractConsistencyChecker<Mutterschaf> checkAbgangsdatum() {
		return new AbstractConsistencyChecker<Mutterschaf>() {

			@Override
			protected void executeCheck(Mutterschaf schaf) {

				// This assumes a non-null Änderungsgrund, because its Bezeichnung is read
				// directly. A non-empty Bezeichnung together with a null or empty Abgangsdatum
				// adds a result, while an empty Bezeichnung skips the date check.
				if (!"".equals(schaf.getAenderungsgrund().getBezeichnung())) {
					if (schaf.getDatumAbgang() == null
							|| "".equals(schaf.getDatumAbgang())) {
						addCheckResult(schaf,
								"Mutterschaf/-ziege " + schaf.getID()
										+ " hat kein Abgangsdatum!");
					}
				}
			}
		};
	}

	public AbstractConsistencyChecker<Mutterschaf> checkArt() {
		return new AbstractConsistencyChecker<Mutterschaf>() {

			@Override
			protected void executeCheck(Mutterschaf schaf) {
				// A null Art is skipped. An empty Bezeichnung or an ungültig Art adds one result.
				if (schaf.getArt() != null
						&& ("".equals(schaf.getArt().getBezeichnung()) || schaf
								.getArt().isUngueltig())) {
					addCheckResult(
							schaf,
							"Mutterschaf/-ziege "
									+ schaf.getID()
									+ ": Bitte eine gültige Art angeben.");
				}
			}
		};
	}

	public AbstractConsistencyChecker<Mutterschaf> checkAenderungsgrund() {
		return new AbstractConsistencyChecker<Mutterschaf>() {

			@Override
			protected void executeCheck(Mutterschaf schaf) {
				// A null Änderungsgrund passes here, unlike in checkAbgangsdatum; only an ungültig
				// one is reported.
				if (schaf.getAenderungsgrund() != null
						&& schaf.getAenderungsgrund().isUngueltig()) {
					addCheckResult(
							schaf,
							"Mutterschaf/-ziege "
									+ schaf.getID()
									+ ": Bitte einen gültigen Änderungsgrund angeben.");
				}
			}
		};
	}
}
