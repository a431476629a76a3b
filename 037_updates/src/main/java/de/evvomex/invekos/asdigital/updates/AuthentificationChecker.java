package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

/**
 * Thin wrapper that passes credentials to the UpdateServer. Only the initial-download variant
 * reads them from the Antragsteller.
 */
public class AuthentificationChecker {
    private Antragsteller antragsteller;
    private UpdateServer updateServer;

    @Inject
    public AuthentificationChecker(Antragsteller antragsteller, @Assisted UpdateServer updateServer) {
        super();
        this.antragsteller = antragsteller;
        this.updateServer = updateServer;
    }

    /**
     * Passes null credentials and shows a message. How null is treated is up to UpdateServer.
     */
    public boolean checkAuthentification() {
        return checkAuthentification(null, null, true);
    }

    public boolean checkAuthentification(boolean showMessage) {
        return checkAuthentification(null, null, showMessage);
    }

    /**
     * Wird für den initialen Download verwendet.
     *
     * @return true falls der Login erfolgreich ist, sonst false
     */
    public boolean checkAuthentificationInitialDataDownload() {
        String bnr = null;
        String pwHash = null;

        bnr = antragsteller.getBenutzernummerForInitialUpdate();
        pwHash = antragsteller.getInitialPasswordHash();


        // Wir hashen die Benutzernummer für den initialen Login
        String bnrHash = CryptoUtil.getHashSHA1(bnr);

        return checkAuthentification(bnrHash, pwHash, true);
    }



    /**
     * Überprüft die Authentifizierung bei dem Update-Server.
     *
     * @param bnr 	Benutzernummer (BNR) des Antragstellers
     * @param pw 	Benutzerpasswort (PW) des Antragstellers
     * @param showMessage	ob eine Meldung angezeigt werden soll
     *
     * @return	true, falls die Überprüfung OK ist, sonst false
     */
    public boolean checkAuthentification(String bnr, String pw, boolean showMessage) {
        return updateServer.checkAuthentification(bnr, pw, showMessage);
    }
}
