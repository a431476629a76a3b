package de.evvomex.invekos.asdigital.querpruefungen.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;

public class GaChecker {
    private GAInfo gaInfo;

    @Inject
    public GaChecker(GAInfo gaInfo) {
        this.gaInfo = gaInfo;
    }

    /**
     * checkIfGivenFieldsAreFilled(String fields)
     * Überprüft, ob alle angegebenen Felder im GA gefüllt sind.
     * GA = Gesamtantrag
     * Mehrere Felder können angegeben werden, mehrere Felder müssen mit KOMMA getrennt werden!
     */
    public boolean checkIfGivenFieldsAreFilled(String fields) {
        // Parts are not trimmed and every field is looked up. A null argument throws
        // NullPointerException.
        String[] fieldsArray = fields.split(",");
        boolean allFieldsFilled = true;
        for (String field : fieldsArray) {
            if (!gaInfo.istFeldGefuelltInGA(field)) {
                allFieldsFilled = false;
            }
        }
        return allFieldsFilled;
    }
    
    /**
     * checkIfGivenFieldsAreAllEmpty(String fields)
     * Überprüft, ob alle angegebenen Felder im GA leer sind.
     * GA = Gesamtantrag
     * Mehrere Felder können angegeben werden, mehrere Felder müssen mit KOMMA getrennt werden!
     */
    public boolean checkIfGivenFieldsAreAllEmpty(String fields) {
        // Not the negation of checkIfGivenFieldsAreFilled: when some fields are filled and others
        // are empty, both methods return false.
        String[] fieldsArray = fields.split(",");
        boolean allFieldsAreEmpty = true;
        for (String field : fieldsArray) {
            if (gaInfo.istFeldGefuelltInGA(field)) {
                allFieldsAreEmpty = false;
            }
        }
        return allFieldsAreEmpty;
    }

}
