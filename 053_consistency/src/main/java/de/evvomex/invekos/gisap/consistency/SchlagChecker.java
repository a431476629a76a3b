/*
 * A marker type for consistency checkers of ISchlag subtypes.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public interface SchlagChecker<T extends ISchlag> extends ConsistencyChecker<T> {
}
