/*
 * Contract for configuring one column type: prepareSetup once per viewer, setup once per column,
 * then getAttributeAccessor for the field just set up.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public interface TabellenspaltenSetup {
	void prepareSetup(final TabellenViewPart viewPart, final TableViewer viewer);
	void setup(final TableViewerColumn tableViewerColumn, final String fieldName, final Tabellenkopf tabellenkopf);
	AttributeAccessor getAttributeAccessor();
}
