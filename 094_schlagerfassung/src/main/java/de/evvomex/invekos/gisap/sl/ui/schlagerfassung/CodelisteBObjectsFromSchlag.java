/*
 * Decides which CodeB entries are offered when a Codeliste B attribute is changed on Schlag
 * objects. With exactly one object, the offer narrows to the codes listed in that Schlag's CodeA
 * subcodes. A null list, an empty one, several objects, or a Schlag without CodeA all fall back to
 * the full Codeliste B. Each result is returned as a CodelisteObjectProvider lambda.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBObjectsProviderCreator;

import java.util.ArrayList;
import java.util.List;

public class CodelisteBObjectsFromSchlag implements CodelisteBObjectsProviderCreator {

    private final Codeliste<CodeB> codelisteB;

    @Inject
    public CodelisteBObjectsFromSchlag(Codeliste<CodeB> codelisteB) {
        this.codelisteB = codelisteB;
    }

    @Override
    public CodelisteObjectProvider createProviderForSchlaege(List<FeatureBasedDomainObject> objectsToChangeCodelisteAttribute) {
        CodelisteObjectProvider codelisteObjectProvider;
        if (objectsToChangeCodelisteAttribute != null && objectsToChangeCodelisteAttribute.size() == 1) {
            // The single element is cast to ISchlag; an object of any other type throws
            // ClassCastException here.
            ISchlag schlag = (ISchlag) objectsToChangeCodelisteAttribute.get(0);
            codelisteObjectProvider = createCodelisteObjectProviderFromSchlag(schlag);
        } else {
            // Calls codelisteB.getList() each time the provider is asked, not once now.
            codelisteObjectProvider = () -> codelisteB.getList();
        }
        return codelisteObjectProvider;
    }

    private CodelisteObjectProvider createCodelisteObjectProviderFromSchlag(ISchlag schlag) {
        CodelisteObjectProvider codelisteObjectProvider;
        if (schlag.getCodeA() == null) {
            codelisteObjectProvider = () -> codelisteB.getList();
        } else {
            codelisteObjectProvider = createCodelisteObjectProvider(schlag.getCodeA().getSubcodes());
        }
        return codelisteObjectProvider;
    }

    private CodelisteObjectProvider createCodelisteObjectProvider(String subcodes) {
        List<CodeB> codeBsToProvide = new ArrayList<CodeB>();
        // Subcodes are comma separated: "X,Y" yields getByCode("X") then getByCode("Y") in that
        // order, with no trimming; null or empty subcodes give an empty list, so nothing is
        // offered.
        if (subcodes != null && !subcodes.isEmpty()) {
            for (String codeBCode : subcodes.split(",")) {
                codeBsToProvide.add(codelisteB.getByCode(codeBCode));
            }
        }
        // The list is built once above, so every call of this provider returns the same list
        // instance.
        return () -> codeBsToProvide;
    }
}
