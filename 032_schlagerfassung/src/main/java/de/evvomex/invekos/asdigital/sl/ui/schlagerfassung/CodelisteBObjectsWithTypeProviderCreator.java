/*
 * Builds a CodeBOfTypeProvider for a selection of schlag objects. It combines the injected code
 * list B with the type and the other attribute name given when the assisted factory
 * SchlagerfassungUiSLCreator creates it. The @Assisted names tell the two String parameters apart
 * and must match those on the factory method.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBObjectsProviderCreator;

import java.util.List;

public class CodelisteBObjectsWithTypeProviderCreator implements CodelisteBObjectsProviderCreator {

	private final Codeliste<CodeB> codelisteB;
	private final String codeBType;
	private final String schlagOtherSubcodeAttribute;

	@Inject
	public CodelisteBObjectsWithTypeProviderCreator(Codeliste<CodeB> codelisteB,
			@Assisted("codeBType")String codeBType,
			@Assisted("schlagAttributeName") String schlagOtherSubcodeAttribute) {
		this.codelisteB = codelisteB;
		this.codeBType = codeBType;
		this.schlagOtherSubcodeAttribute = schlagOtherSubcodeAttribute;
	}

	/**
	 * An empty list throws IndexOutOfBoundsException. The first element must be an ISchlag, and
	 * the provider later also needs it to be a BeanObject.
	 */
	public CodelisteObjectProvider createProviderForSchlaege(List<FeatureBasedDomainObject> schlaege) {
		// nur das 1. Objekt wird zur Bestimmung der Subcodes herangezogen
		ISchlag schlag = (ISchlag) schlaege.get(0);
		return new CodeBOfTypeProvider(codelisteB, codeBType, schlag, schlagOtherSubcodeAttribute);
	}

}
