/*
 * Decides whether a CodeB may be edited for one schlag. It is allowed when the supplied predicate
 * accepts the code; otherwise only when the code is among the original subcodes stored for the
 * schlag's FLIK. The factory supplies the predicate and the lookup, so the same logic serves DZ
 * and AUKM codes.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectEditingPolicy;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Predicate;

public class SchlagSubcodeEditingPolicy implements CodelisteObjectEditingPolicy {

	private final ISchlag schlag;
	private final ListUtil listUtil = new ListUtil();
	private final Predicate<CodeB> isCodeBEditable;
	private final Function<String, String> retrieveOriginalSubcodesForFlik;

	public SchlagSubcodeEditingPolicy(ISchlag schlag, Predicate<CodeB> isCodeBEditable,
			Function<String, String> retrieveOriginalSubcodesForFlik) {
		this.schlag = schlag;
		this.isCodeBEditable = isCodeBEditable;
		this.retrieveOriginalSubcodesForFlik = retrieveOriginalSubcodesForFlik;
	}

	public boolean isEditable(CodelisteObject codeB) {
		boolean isEditable;
		if (isCodeBEditable.test((CodeB) codeB)) {
			isEditable = true;
		} else {
			// The lookup runs on every rejected check, without caching. Example: if the FLIK's
			// original codes are A and B, a rejected code B stays editable and a rejected C is
			// locked.
			String originalSubcodesAsCommaSeparatedString = retrieveOriginalSubcodesForFlik.apply(schlag.getFLIK());
			Collection<String> originalSubcodes = listUtil.createListFromCommaSeparatedStrings(
					originalSubcodesAsCommaSeparatedString);
			isEditable = originalSubcodes.contains(codeB.getCode());
		}
		return isEditable;
	}

}
