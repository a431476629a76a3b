/*
 * Expands a comma-separated string of codes into one line per code, each printed through the
 * code-and-description printer after lookup in the code list. The code list is supplied as an
 * assisted-injection parameter, while the list utility and the printer come from Guice.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.List;

/**
 * Formatiert eine kommagetrennte Liste von Codes zeilenweise mit Code und
 * Bezeichnung aus der Codeliste.
 */
public class CommaSeparatedCodesFormatter {

    private final Codeliste<?> codeliste;
    private final ListUtil listUtil;
	private final CodeAndBezeichnungCodelisteObjectPrinter linePrinter;

    @Inject
    public CommaSeparatedCodesFormatter(@Assisted Codeliste<?> codeliste, ListUtil listUtil, CodeAndBezeichnungCodelisteObjectPrinter linePrinter) {
	this.codeliste = codeliste;
	this.listUtil = listUtil;
	this.linePrinter = linePrinter;
    }

    public String format(String commaSeparatedListOfCodes) {
	List<String> codes = listUtil.createListFromCommaSeparatedStrings(commaSeparatedListOfCodes);
	// Each line ends with a newline, so two codes give two newline-terminated lines and an empty
	// code list gives an empty string.
	String formattedList = "";
	for (String code : codes) {
	    formattedList += linePrinter.print(codeliste.getByCode(code)) + "\n";
	}
	return formattedList;
    }

}
