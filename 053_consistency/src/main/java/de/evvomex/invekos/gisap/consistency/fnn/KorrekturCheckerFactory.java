/*
 * Creates the three Korrekturhinweis checkers. The Kulisse and Aktion checkers reuse one generic
 * code-list checker, which is given a different getter and a different label.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.KorrekturChecker;

public class KorrekturCheckerFactory {

	public KorrekturChecker createKulisseChecker() {
		return new KorrekturhinweisCodelisteAttributChecker(k -> k.getKulisse(), "Kulisse");
	}

	public KorrekturChecker createAktionChecker() {
		return new KorrekturhinweisCodelisteAttributChecker(k -> k.getAktion(), "Aktion");
	}

	public KorrekturChecker createKorrekturCodeChecker() {
		return new KorrekturhinweisCodeChecker();
	}
}
