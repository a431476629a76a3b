/*
 * Keeps an in-memory list of diversity entries and looks them up by code with a linear scan; the
 * label lookup builds on the entry lookup. Guice scopes it as a singleton, and getInstance returns
 * whatever was injected into the static field, or null if nothing was.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class KulturartenDiversitaetenList {

    private List<KulturartenDiversitaet> diversitaetenListe = new ArrayList<KulturartenDiversitaet>();
    
    @Inject
    private static KulturartenDiversitaetenList instance;

    public static KulturartenDiversitaetenList getInstance() {

        return instance;
    }

    public void addKulturartenDiversitaet(KulturartenDiversitaet ktaDiversitaet) {

        // contains relies on equals, which KulturartenDiversitaet does not override, so only the
        // very same object is skipped; two entries with equal codes can both be added.
        if (!diversitaetenListe.contains(ktaDiversitaet)) {
            diversitaetenListe.add(ktaDiversitaet);
        }
    }

    public KulturartenDiversitaet getEntryForDivcode(String divcode) {

        for (KulturartenDiversitaet ktaDiv : diversitaetenListe) {
            // divcode must not be null or equals throws; with duplicate codes the earliest added
            // entry wins.
            if (divcode.equals(ktaDiv.getDivcode())) {
                return ktaDiv;
            }
        }
        return null;
    }

    public String getBezeichnungForCode(String divcode) {

        KulturartenDiversitaet ktaDiv = getEntryForDivcode(divcode);
        if (ktaDiv != null) {
            return ktaDiv.getDivbez();
        }
        // Null both when no entry matches and when the matching entry has a null label.
        return null;
    }

}
