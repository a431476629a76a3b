/*
 * Supplies the CodeB choices for one schlag. These are the subcodes of its CodeA whose type equals
 * the configured type, narrowed to the codes that the CodeBs already set in another schlag
 * attribute allow as combinations. getCodelisteObjects first collects the type-filtered subcodes
 * and then intersects them with the common combinations. An empty combination result leaves the
 * list unnarrowed.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CodeBOfTypeProvider implements CodelisteObjectProvider {

	private final Codeliste<CodeB> codelisteB;
	private final String codeBType;
	private final ISchlag schlag;
	private final String otherSchlagAttributeWithSubcodes;

	public CodeBOfTypeProvider(Codeliste<CodeB> codelisteB, String codeBType, ISchlag schlag,
			String otherSchlagAttributeWithSubcodes) {
		this.codelisteB = codelisteB;
		this.codeBType = codeBType;
		this.schlag = schlag;
		this.otherSchlagAttributeWithSubcodes = otherSchlagAttributeWithSubcodes;
	}

	/**
	 * Example with type AUKM: subcodes X (AUKM) and Y (SUBCODE) give [X]. If the other attribute's
	 * codes allow [X, Z], [X] stays. If they allow only [Z], the result is empty.
	 */
	public Collection<? extends CodelisteObject> getCodelisteObjects() {
		List<CodeB> codesOfNeededType = new ArrayList<>();
		retrieveSubcodesFromSchlagWithRequiredType(codesOfNeededType);
		Collection<CodeB> allowedSubcodesOfOtherSubcodeAttribute = retrieveCommonSubCodesOfOtherSchlagAttribute();
		// An empty result means either no other code has combinations or the intersection became
		// empty; in both cases the type-filtered list is returned unchanged.
		if (! allowedSubcodesOfOtherSubcodeAttribute.isEmpty()) {
			codesOfNeededType.retainAll(allowedSubcodesOfOtherSubcodeAttribute);
		}
		return codesOfNeededType;
	}

	private void retrieveSubcodesFromSchlagWithRequiredType(List<CodeB> codesOfNeededType) {
		Collection<CodeB> subcodesFromSchlagWithRequiredType = codelisteB.getListByCodes(schlag.getCodeA().getSubcodes());
		for (CodeB codeB : subcodesFromSchlagWithRequiredType) {
			if (evaluateCodeTypeFilter(codeB)) {
				codesOfNeededType.add(codeB);
			}
		}
	}

	private boolean evaluateCodeTypeFilter(CodeB codeB) {
		return codeBType.equals(codeB.getTyp());
	}

	private Collection<CodeB> retrieveCommonSubCodesOfOtherSchlagAttribute() {
		// The value is read through BeanObject, so the schlag must also implement BeanObject or
		// the cast fails.
		String otherSubcodesAsString = ((BeanObject)schlag).getPropertyValueAsString(otherSchlagAttributeWithSubcodes);
		// holt die Liste der CodeB-Objekte
		Collection<CodeB> otherSubcodes = codelisteB.getListByCodes(otherSubcodesAsString);
		Collection<CodeB> commonSubcodesFromAllCombinations = null;
		for (CodeB otherSubcode : otherSubcodes) {
			if (!otherSubcode.getKombinationen().isEmpty()) {
				// Only the first combination list of each code is used; any later lists are
				// ignored.
				List<String> combinations = otherSubcode.getKombinationen().get(0);
				Collection<CodeB> allowedKombinationen = codelisteB.getListByCodes(combinations);
				if (commonSubcodesFromAllCombinations == null) {
					// The collection returned for the first code is kept, and later retainAll
					// calls shrink that same object.
					commonSubcodesFromAllCombinations = allowedKombinationen;
				} else {
					// A code whose combinations resolve to no CodeB is skipped so that it does not
					// empty the running intersection.
					if (!allowedKombinationen.isEmpty()) {
						commonSubcodesFromAllCombinations.retainAll(allowedKombinationen);
					}
				}
			}
		}
		// null means no other code had combinations; returning an empty list makes the caller skip
		// narrowing.
		return commonSubcodesFromAllCombinations == null ? new ArrayList<CodeB>() : commonSubcodesFromAllCombinations;
	}

}
