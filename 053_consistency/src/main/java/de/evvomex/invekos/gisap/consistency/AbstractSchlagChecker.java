/*
 * Binds the per-object checker base to ISchlag types and the SchlagChecker interface.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public abstract class AbstractSchlagChecker<T extends ISchlag> extends
		AbstractConsistencyChecker<T> implements
		SchlagChecker<T> {
}
