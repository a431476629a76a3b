/*
 * Base for table column setups with a fixed call order. prepareSetup stores the view part and
 * viewer. setup then stores the field name and table header, configures the column and creates the
 * attribute accessor.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public abstract class AbstractTabellenspaltenSetup implements TabellenspaltenSetup {

	protected final CommonTabellenColumnFactory columnFactory;
	protected TabellenViewPart viewPart;
	protected TableViewer viewer;
	protected String fieldName;
	private AttributeAccessor attributeAccessor;
	protected Tabellenkopf tabellenkopf;

	public AbstractTabellenspaltenSetup(CommonTabellenColumnFactory columnFactory) {
		this.columnFactory = columnFactory;
	}

	@Override
	public void prepareSetup(TabellenViewPart viewPart, TableViewer viewer) {
		this.viewPart = viewPart;
		this.viewer = viewer;
	}

	@Override
	public void setup(TableViewerColumn column, String fieldName, Tabellenkopf tabellenkopf) {
		this.fieldName = fieldName;
		this.tabellenkopf = tabellenkopf;
		setupColumn(column);
		// The accessor is created after setupColumn, and getAttributeAccessor returns null until
		// setup has run.
		attributeAccessor = createAttributeAccessor();
	}

	@Override
	public AttributeAccessor getAttributeAccessor() {
		return attributeAccessor;
	}

	public abstract void setupColumn(TableViewerColumn column);

	protected abstract AttributeAccessor createAttributeAccessor();
}
