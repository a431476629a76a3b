/*
 * A marker type for consistency checkers of Korrekturhinweis objects.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;

public interface KorrekturChecker extends ConsistencyChecker<Korrekturhinweis> {
}
