/*
 * Filters a comma-separated list of requested subcodes down to those that a CodeA allows and whose
 * CodeB entry permits a new application. It returns the result joined with commas, or null. The
 * list helpers and the CodeB code list come in through injection.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.Iterator;
import java.util.List;

public class NeuBeantragbareSubcodes {
	
	private final ListUtil listUtil;
	private final Codeliste<CodeB> codelisteB;

	@Inject
	public NeuBeantragbareSubcodes(ListUtil listUtil, Codeliste<CodeB> codelisteB) {
		this.listUtil = listUtil;
		this.codelisteB = codelisteB;
	}
	
	public String extractValidSubcodes(String subcodes, CodeA codeA) {
		
		// Stays null when codeA lists no subcodes, and also when every requested subcode is
		// filtered out.
		String codeBListString = null;
		if (codeA.getSubcodes() != null) {
			List<String> allowedAntragSubcodes = listUtil.createListFromCommaSeparatedStrings(codeA.getSubcodes());
			List<String> beantragbareSubcodes = listUtil.createListFromCommaSeparatedStrings(subcodes);
			// Keeps the requested order, e.g. requested "1,2,3" and allowed "2,3,4" leave "2,3"
			// before the CodeB check.
			beantragbareSubcodes.retainAll(allowedAntragSubcodes);
			removeNichtNeuBeantragbareSubcodes(beantragbareSubcodes);
			codeBListString = (beantragbareSubcodes.isEmpty() ?
					null : listUtil.createCommaSeparatedListFrom(beantragbareSubcodes));
		}
		return codeBListString;
	}

	private void removeNichtNeuBeantragbareSubcodes(List<String> beantragbareSubcodes) {
		
		Iterator<String> it = beantragbareSubcodes.iterator();
		while(it.hasNext()) {
			// If getByCode returns null for a code, the following isNeuantragErlaubt call throws a
			// NullPointerException.
			CodeB subcode = codelisteB.getByCode(it.next());
			if (!subcode.isNeuantragErlaubt()) {
				// Removing through the iterator avoids the ConcurrentModificationException that
				// list.remove would cause during the loop.
				it.remove();
			}
		}
	}
}
