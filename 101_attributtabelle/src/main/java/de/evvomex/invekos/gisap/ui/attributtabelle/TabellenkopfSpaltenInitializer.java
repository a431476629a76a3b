/*
 * Configures table columns by the column type of each table header. prepareSetup runs once per
 * viewer, lets every registered setup prepare itself and starts a fresh accessor set. performSetup
 * then configures each column with the setup for its type and records that setup's attribute
 * accessor under the field name.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public class TabellenkopfSpaltenInitializer {
	
	/**
	 * Keyed by column type; adding a setup for a type that is already present replaces it.
	 */
	private final Map<Integer, TabellenspaltenSetup> setups = new HashMap<>();
	private AttributeAccessors attributeAccessors;

	public void addSetup(int spaltenTyp, TabellenspaltenSetup spaltenSetup) {
		setups.put(spaltenTyp, spaltenSetup);
	}

	public void prepareSetup(TabellenViewPart viewPart, TableViewer viewer) {
		for(TabellenspaltenSetup setup : setups.values()) {
			setup.prepareSetup(viewPart, viewer);
		}
		// Replaced on every call, so accessors of an earlier viewer are not carried over;
		// performSetup before the first prepareSetup throws NullPointerException.
		attributeAccessors = new AttributeAccessors();
	}

	public void performSetup(Tabellenkopf tabellenkopf, TableViewerColumn tableViewerColumn, String fieldName) {
		TabellenspaltenSetup setup = setups.get(tabellenkopf.getTyp());
		// Columns of a type without a setup stay unconfigured and get no accessor.
		if(setup != null) {
			setup.setup(tableViewerColumn, fieldName, tabellenkopf);
			attributeAccessors.put(fieldName, setup.getAttributeAccessor());
		}
	}

	public AttributeAccessors getAttributeAccessors() {
		return attributeAccessors;
	}
	
}
