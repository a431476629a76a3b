/*
 * Binds the generic consistency checker to Korrekturhinweis objects and types it as a
 * KorrekturChecker, so factories can return any subclass.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.KorrekturChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;

public abstract class AbstractKorrekturhinweisChecker extends AbstractConsistencyChecker<Korrekturhinweis> implements KorrekturChecker {
}
