package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Diese Klasse stellt Methoden bereit, um den EGS-Code auf dessen Beantragung hin zu prüfen.
 * <p>
 * Die Beantragung wird bei Nacherfassung und beim Neuantrag separat festgelegt.
 */
@Singleton
public class EGSCode {

    public static final String CODE = "EGS";

    private final Codeliste<CodeB> codelisteB;

    /**
     * Stays null until one of the setters or verbieteBeantragung runs.
     */
    private Boolean isBeantragungErlaubt;

    @Inject
    public EGSCode(Codeliste<CodeB> codelisteB) {
        this.codelisteB = codelisteB;
    }

    /**
     * Legt fest, ob eine Beantragung des EGS-Codes beim Neuantrag erlaubt ist.
     */
    public void setBeantragungErlaubtBeiNeuantrag() {
        // Requires an "EGS" entry in codelist B; without one, getEGSCode returns null and this
        // call throws NullPointerException.
        isBeantragungErlaubt = getEGSCode().isNeuantragErlaubt();
    }

    /**
     * Legt fest, ob eine Beantragung des EGS-Codes bei der Nacherfassung erlaubt ist.
     */
    public void setBeantragungErlaubtBeiNacherfassung() {
        isBeantragungErlaubt = getEGSCode().isNacherfassungErlaubt();
    }

    /**
     * @return Eintrag der Codeliste B mit dem Code {@link #CODE}.
     */
    private CodeB getEGSCode() {
        return codelisteB.getByCode(CODE);
    }

    /**
     * @return TRUE wenn die Beantragung des EGS erlaubt ist, FALSE bei nicht erlaubter Beantragung
     */
    public boolean isBeantragungErlaubt() {
        // Unboxing throws NullPointerException if no setter and no verbieteBeantragung ran before.
        return isBeantragungErlaubt;
    }

    /**
     * Verbietet die Beantragung des EGS-Codes
     */
    public void verbieteBeantragung() {
        // The last of the three setting calls wins.
        isBeantragungErlaubt = false;
    }

}
