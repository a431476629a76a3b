/*
 * Tells whether a table row holds a tree: true when the wrapped object is a Streuobstbaum, false
 * for null or any other type.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

public class StobTableContentRow {

	public boolean containsTableRowStob(TableContentRow<?> t) {
		if(t.getWrappedObject() instanceof Streuobstbaum) {
			return true;
		}
		return false;
	}
}
