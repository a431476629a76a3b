/*
 * Looks up Erzeugerregion entries from an injected code list, either by code or by FLIK prefix. An
 * optional home region, set at runtime, takes precedence over list entries. The static instance
 * field is annotated for Guice static injection and read through getInstance; it stays null unless
 * static injection is requested for this class.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

@Singleton
public class ErzeugerregionProvider {

    @Inject
    private static ErzeugerregionProvider instance;

    private final Codeliste<Erzeugerregion> codelisteErzeugerregion;
    private Erzeugerregion heimatErzeugerregion;

    public static ErzeugerregionProvider getInstance() {
        return instance;
    }

    @Inject
    public ErzeugerregionProvider(Codeliste<Erzeugerregion> codelisteErzeugerregion) {
        this.codelisteErzeugerregion = codelisteErzeugerregion;
    }

    public Erzeugerregion getErzeugerregion(String erzeugerregionCode) {
        if(heimatErzeugerregion != null) {
            // Example: home code "5" matches the request "05" and the other way round, since both
            // pad to "05". "5" against "005" does not match.
            if(equalsIgnoreLeadingZero(heimatErzeugerregion.getCode(), erzeugerregionCode)) {
                return heimatErzeugerregion;
            }
        }
        // Only the home region is tolerant of a leading zero in both directions. The list is tried
        // with the raw code and then with the padded code, so a list entry "5" is not found for
        // the request "05".
        Erzeugerregion erzeugerRegion = this.codelisteErzeugerregion.getByCode(erzeugerregionCode);
        if(erzeugerRegion == null) {
            // try with formatted code
            erzeugerRegion = this.codelisteErzeugerregion.getByCode(getFormattedErzeugerregionCode(erzeugerregionCode));
        }
        return erzeugerRegion;
    }

    private boolean equalsIgnoreLeadingZero(String code1, String code2) {
        if(code1 == null || code2 == null) {
            // null does only equal to null
            if(code1 == code2) {
                return true;
            }
            return false;
        }
        String formattedCode1 = getFormattedErzeugerregionCode(code1);
        String formattedCode2 = getFormattedErzeugerregionCode(code2);
        return formattedCode1.equals(formattedCode2);
    }

    private String getFormattedErzeugerregionCode(String erzeugerregionCode) {
        if(erzeugerregionCode != null) {
            if(erzeugerregionCode.length() == 1) {
                return "0" + erzeugerregionCode;
            }
        }
        return erzeugerregionCode;
    }

    public void setHeimatErzeugerregion(String erzeugerregionCode, String erzeugerregionName, String flikPrefix) {
        this.heimatErzeugerregion = new Erzeugerregion();
        this.heimatErzeugerregion.setCode(erzeugerregionCode);
        this.heimatErzeugerregion.setBezeichnung(erzeugerregionName);
        this.heimatErzeugerregion.setFlikCode(flikPrefix);
    }

    public Erzeugerregion getHeimaterzeugerRegion() {
        return this.heimatErzeugerregion;
    }

    public Erzeugerregion getErzeugerregionByFLIK(String flik) {
        Erzeugerregion erzeugerregionForFlik = null;
        // Scans the whole list and keeps the last match, so list order decides when prefixes
        // overlap. A matching home region then overrides any hit from the list. A null FLIK never
        // matches and yields null.
        for(Erzeugerregion erzeugerregion : this.codelisteErzeugerregion.getList()) {
            if(flikMatchesErzeugerregion(flik, erzeugerregion)) {
                erzeugerregionForFlik = erzeugerregion;
            }
        }
        if(this.heimatErzeugerregion != null && flikMatchesErzeugerregion(flik, this.heimatErzeugerregion)) {
            erzeugerregionForFlik = this.heimatErzeugerregion;
        }
        return erzeugerregionForFlik;
    }

    private boolean flikMatchesErzeugerregion(String flik, Erzeugerregion erzeugerregion) {
        if(flik != null) {
            // Every region checked needs a non-null FLIK code, because startsWith rejects null. An
            // empty prefix matches any non-null FLIK.
            if(flik.startsWith(erzeugerregion.getFlikCode())) {
                return true;
            }
        }
        return false;
    }

}
