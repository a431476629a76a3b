/*
 * Decides, for the SL variant, whether a Schlag's geometry may be changed in precheck mode, and
 * builds the message shown when it may not. The three lookups given to the constructor go
 * unchanged to the base class. The geometry decision here reads only the Schlag's own lock flag,
 * and the message embeds the Schlag number.
 */
package de.evvomex.invekos.asdigital.precheck.sl.domainlogic;

import de.evvomex.invekos.asdigital.precheck.domainlogic.SchlagInPrecheckModeEditabilityChecker;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.util.function.Function;
import java.util.function.Predicate;

public class SchlagInPrecheckModeEditabilityCheckerSL extends SchlagInPrecheckModeEditabilityChecker {

	public SchlagInPrecheckModeEditabilityCheckerSL(VorabkontrollErgebnisse<? extends VorabkontrollErgebnis> vakErgebnisse,
			Function<Integer, VorabkontrollErgebnis> selbstueberlappungContainsSchlagCheck,
			Predicate<Schlag> attributeChangeAllowedCheck) {

		super(vakErgebnisse, selbstueberlappungContainsSchlagCheck, attributeChangeAllowedCheck);
	}

	@Override
	public boolean isForbiddenGeometryChangeInPrecheckMode(ISchlag schlag) {
		// The cast requires every ISchlag passed in to be a SchlagSL; any other implementation
		// throws ClassCastException. A locked Schlag returns true, meaning its geometry change is
		// forbidden.
		return ((SchlagSL) schlag).isGesperrtFuerAenderung();
	}

	@Override
	public String getUneditabilityCause(ISchlag schlag) {
		return new StringBuilder()
				.append("Schlag ").append(schlag.getSchlagNummer()).append(" darf im Korrekturmodus nicht verändert werden, ")
				.append("da bereits durch die Vorort- oder Verwaltungskontrolle vorläufig bzw. endgültig bearbeitet!")
				.append(" Die gemachten Änderungen werden nicht übernommen.")
				.toString();
	}
}
