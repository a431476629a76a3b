package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class CodelisteLandschaftselementTypen extends Codeliste<LandschaftselementTyp> {

    private static final String DELIMITER_CODE_AND_BEZEICHNUNG = " ";

    /**
     * ist die Liste aller Codes der Landschaftselementtypen mit Bezeichnung
     */
    private String[] codesAndBezeichnung;

    /**
     * Liefert für jeden Landschaftselementtyp, der in der CodeListe enthalten ist
     * einen String, welcher Code und Bezeichnung in der Form "Code (Bezeichnung)" enthält.
     *
     * @return String-Array mit allen Codes und deren Bezeichnung
     */
    public String[] getContainedCodesWithBezeichnung() {
        // Built only on the first call, so entries added later are missing from the cached array.
        // The format is the same as in CodelisteA, e.g. "7 (Hecke)".
        if (codesAndBezeichnung == null) {
            final List<LandschaftselementTyp> codeLEList = getList();
            codesAndBezeichnung = new String[codeLEList.size()];
            int i = 0;
            for (final LandschaftselementTyp codeLEItem : codeLEList) {
                codesAndBezeichnung[i++] = new StringBuilder(String.valueOf(codeLEItem.getCode())).append(DELIMITER_CODE_AND_BEZEICHNUNG).append("(")
                        .append(codeLEItem.getBezeichnung()).append(")").toString();
            }
        }
        return codesAndBezeichnung;
    }

    /**
     * @param codeWithBezeichnung String in der Form "Code (Bezeichnung)"
     * @return {@link LandschaftselementTyp} zum gegebenen Code (ohne Bezeichnung), oder null, wenn kein Objekt für den gegebenen Code vorhanden
     */
    public LandschaftselementTyp getByCodeWithBezeichnung(String codeWithBezeichnung) {
        // Only the part before the first space is used as the code, so codes that contain spaces
        // cannot be found this way.
        final String[] parts = codeWithBezeichnung.split(DELIMITER_CODE_AND_BEZEICHNUNG);
        return getByCode(parts[0]);
    }


}
