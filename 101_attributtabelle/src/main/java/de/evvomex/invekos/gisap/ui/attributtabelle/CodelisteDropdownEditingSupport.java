/*
 * Provides a combo-box cell editor for a table column whose values are code-list objects. Each
 * time an editor is created, initializeInternalArrays rebuilds two index-aligned arrays, display
 * strings and code objects, from the provider. The arrays may start with an empty placeholder
 * entry, and the row filter can leave entries out. getValueInternal and setValueInternal translate
 * between the row's stored code object and a combo index through those arrays, so they depend on
 * createCellEditor having run for the current row. A chosen code is written only if the value
 * checker accepts it.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.BiPredicate;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;

public class CodelisteDropdownEditingSupport extends GisapEditingSupport {

    private final Codeliste<?> codeliste;
    /**
     * Editor from the latest createCellEditor call; setValueInternal reads typed text back through
     * it.
     */
    private InvekosComboBoxCellEditor cb = null;
    private final CodelisteObjectPrinter comboBoxItemCodeObjectFormatter;
    /**
     * Display strings and code objects share indices, and both are rebuilt for every row because
     * the filter depends on the row.
     */
    private String[] comboBoxItems;
    private CodelisteObject[] codeObjects;
    private final CodelisteObjectProvider codelisteListProvider;
    private final CodelisteValueChecker codelisteValueChecker;
    /**
     * Receives a candidate code and the row's wrapped object; the default set in the constructor
     * accepts everything.
     */
    private BiPredicate<CodelisteObject, Object> dropdownContentFilter;

    public CodelisteDropdownEditingSupport(TableViewer viewer, TabellenViewPart parent, String fieldName,
	    Codeliste<?> codeliste, AttributeEditingPolicy ep, CodelisteObjectPrinter comboBoxItemCodeObjectFormatter,
	    CodelisteObjectProvider codelisteListProvider, CodelisteValueChecker codelisteValueChecker) {
	super(viewer, fieldName, ep, parent);
	this.codeliste = codeliste;
	this.comboBoxItemCodeObjectFormatter = comboBoxItemCodeObjectFormatter;
	this.codelisteListProvider = codelisteListProvider;
	this.codelisteValueChecker = codelisteValueChecker;
	dropdownContentFilter = (aktion, row) -> true;
    }

    @Override
    protected CellEditor createCellEditor(Object element) {
	// The arrays must be rebuilt before the editor is built, since the editor takes comboBoxItems
	// as its item list.
	initializeInternalArrays((TableContentRow<?>) element);
	cb = new InvekosComboBoxCellEditor(((TableViewer) getViewer()).getTable(), comboBoxItems);
	return cb;
    }

    /**
     * Die Liste comboBoxItems enthält die Auswahlanzeigen für das DropDown. Die
     * Liste codeObjects enthält die Code-Objekte an der gleichen Stelle.
     * Die Auswahlanzeigen werden mit dem übergebenen Formatter erzeugt.
     */
    private void initializeInternalArrays(TableContentRow<?> currentTableRow) {
	Collection<? extends CodelisteObject> codelisteObjects = codelisteListProvider.getCodelisteObjects();

	int i;
	// When the code list has no entry with code "0", a placeholder at index 0 lets the user clear
	// the value; otherwise there is no placeholder and codes start at index 0.
	if (codeliste.getByCode("0") == null) {
	    comboBoxItems = new String[codelisteObjects.size() + 1];
	    comboBoxItems[0] = "<kein Eintrag>";

	    codeObjects = new CodelisteObject[comboBoxItems.length];
	    // The placeholder is an instance of the same class as the first provided object.
	    codeObjects[0] = createNoValueCodeObject(codelisteObjects.iterator().next());
	    i = 1;
	} else {
	    comboBoxItems = new String[codelisteObjects.size()];
	    codeObjects = new CodelisteObject[comboBoxItems.length];
	    i = 0;
	}

	// Only codes passing the filter fill consecutive slots from i onward, which keeps the two
	// arrays aligned.
	for (CodelisteObject code : codelisteObjects) {
	    if (dropdownContentFilter.test(code, currentTableRow.getWrappedObject())) {
		// es muss ein Label hinzugefügt werden für die aktuelle Zeile.
		comboBoxItems[i] = comboBoxItemCodeObjectFormatter.print(code);
		codeObjects[i] = code;
		i++;
	    }
	}

	// Example: with 5 codes, a placeholder and 3 codes passing the filter, both arrays start at
	// length 6 and i ends at 4. comboBoxItems is cut to 4 entries, while codeObjects keeps length
	// 6 with its last two slots null.
	if (comboBoxItems.length > i) {
	    comboBoxItems = Arrays.copyOf(comboBoxItems, i); // schneidet das Array auf die Länge i ab
	}
    }

    private CodelisteObject createNoValueCodeObject(CodelisteObject codelisteObject) {
	CodelisteObject noValueCodeObject;
	try {
	    // Needs a no-argument constructor that reflection can call; any reflective failure is
	    // rethrown unchecked.
	    noValueCodeObject = codelisteObject.getClass().newInstance();
	} catch (Exception e) {
	    throw new RuntimeException("Problem creating ", e);
	}
	noValueCodeObject.setCode("");
	noValueCodeObject.setBezeichnung("");
	return noValueCodeObject;
    }

    @Override
    protected Object getValueInternal(TableContentRow<?> tableRowObject) {
	// Returns the index of the equal code object; a null attribute, or one not in the array, maps
	// to index 0, which is the placeholder or the first entry.
	CodelisteObject codeFromObject = (CodelisteObject) tableRowObject.getAttribute(fieldname);
	if (codeFromObject != null) {
	    for (int i = 0; i < codeObjects.length; i++) {
		if (codeFromObject.equals(codeObjects[i])) {
		    return i;
		}
	    }
	}
	return 0;
    }

    @Override
    protected void setValueInternal(TableContentRow<?> tableRowObject, Object value) {
	CodelisteObject newCode = null;
	// -1 marks free text typed into the combo rather than an entry picked from the list.
	if (String.valueOf(value).equals("-1")) {
	    // es wurde in das Textfeld getippt, daher wird im Textfeld überprüft, ob der
	    // Wert in der Liste auftaucht
	    cb.setTextValue(String.valueOf(cb.getTextValue()));
	    int indexOfMatchingComboBoxItem = (int) cb.getValue();
	    if (indexOfMatchingComboBoxItem > -1) {
		newCode = codeObjects[indexOfMatchingComboBoxItem];
	    }
	} else {
	    // es wurde ein Eintrag im Dropdown ausgewählt.
	    newCode = codeObjects[(int) value];
	}
	// Nothing is written if no code was found or the checker rejects its code for this row.
	if (newCode != null && codelisteValueChecker.isValueValid(tableRowObject, newCode.getCode())) {
	    // Refresh is switched off on the parent before the attribute is set, and afterwards only
	    // this row is redrawn.
	    parent.setDoRefresh(false);
	    tableRowObject.setAttribute(fieldname, newCode);
	    getViewer().update(tableRowObject, null);
	}
    }

    /**
     * Setzt den Filter, der bestimmt, welche Elemente in dieser Spalte angezeigt
     * werden.
     */
    public void setDropdownContentFilter(BiPredicate<CodelisteObject, Object> filter) {
	// Takes effect at the next createCellEditor call, when the arrays are rebuilt.
	this.dropdownContentFilter = filter;
    }

}
