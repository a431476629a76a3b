/*
 * Builds table-column setups for dropdown columns that edit a CodelisteA value on a domain object.
 * createDropdownCodeASetup returns an anonymous AbstractTabellenspaltenSetup. That setup gives its
 * column a label provider that renders with the cell formatter. It also adds a
 * CodelisteDropdownEditingSupport, which gets the combo formatter, the list provider and the value
 * checker. Writes go through an attribute accessor built from the caller's set-command factory.
 * createDropdownCodeASetupByCode is a preset of the first method, and both methods share the
 * injected dependencies for every setup they create.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractTabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessor;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessorFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteDropdownEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectPrinter;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteValueChecker;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenColumnFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectAttributSetCommandFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

import org.eclipse.jface.viewers.TableViewerColumn;

public class CodeATabellenspaltenSetupFactory {

    private final CommonTabellenColumnFactory columnFactory;
    private final ApplicationManager applicationManager;
    private final AttributeAccessorFactory attributeAccessorFactory;

    private final CodelisteA codelisteA;

    @Inject
    public CodeATabellenspaltenSetupFactory(
	    CommonTabellenColumnFactory columnFactory,
	    final ApplicationManager applicationManager,
	    final AttributeAccessorFactory attributeAccessorFactory,
	    final CodelisteA codelisteA) {

	this.columnFactory = columnFactory;
	this.applicationManager = applicationManager;
	this.attributeAccessorFactory = attributeAccessorFactory;
	this.codelisteA = codelisteA;
    }

    /**
     * Takes two formatters: comboBoxItemCodeObjectFormatter renders the dropdown entries and
     * cellCodeObjectFormatter renders the table cell. fieldName, tabellenkopf, viewer and viewPart
     * come from the AbstractTabellenspaltenSetup base and are read only when setupColumn runs.
     */
    public TabellenspaltenSetup createDropdownCodeASetup(
	    final CodelisteObjectPrinter comboBoxItemCodeObjectFormatter,
	    final CodelisteObjectPrinter cellCodeObjectFormatter,
	    final CodelisteObjectProvider codelisteListProvider,
	    final DomainObjectAttributSetCommandFactory<?, ?> domainObjectAttributeSetCommandFactory,
	    final CodelisteValueChecker ktaValueChecker) {

	return new AbstractTabellenspaltenSetup(columnFactory) {

	    @Override
	    public void setupColumn(TableViewerColumn column) {
		// The label provider's editable flag is taken from tabellenkopf.isEditable().
		column.setLabelProvider(columnFactory
			.createCodelisteObjectLabelProvider(fieldName,
				cellCodeObjectFormatter, tabellenkopf.isEditable()));
		column.setEditingSupport(new CodelisteDropdownEditingSupport(
			viewer, viewPart, fieldName, codelisteA,
			(o, f) -> applicationManager.isEditable(o),
			comboBoxItemCodeObjectFormatter, codelisteListProvider,
			ktaValueChecker));
	    }

	    @Override
	    protected AttributeAccessor createAttributeAccessor() {
		// Because the accessor is built from domainObjectAttributeSetCommandFactory, attribute
		// changes go through commands made by that factory.
		return attributeAccessorFactory
			.createDomainObjectAttributeAccessor(fieldName,
				domainObjectAttributeSetCommandFactory);
	    }
	};
    }

    public TabellenspaltenSetup createDropdownCodeASetupByCode(
	    final DomainObjectAttributSetCommandFactory<?, ?> codeAAttributeSetCommandFactory,
	    final CodelisteValueChecker ktaValueChecker) {

	// A code K with description D shows as "K (D)" in the dropdown and as "K" in the cell. The
	// entries come from codelisteA.getList in the order that method returns.
	return createDropdownCodeASetup(c -> c.getCode() + " ("
		+ c.getBezeichnung() + ")", c -> c.getCode(), codelisteA::getList,
		codeAAttributeSetCommandFactory, ktaValueChecker);
    }
}
