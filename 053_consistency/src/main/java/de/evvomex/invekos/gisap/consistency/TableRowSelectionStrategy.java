/*
 * A strategy that selects a table row from a table name and a column name.
 */
package de.evvomex.invekos.gisap.consistency;

public interface TableRowSelectionStrategy {
	void selectRow(String tableName, String colname);
}
