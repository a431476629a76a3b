/*
 * Static message texts filled by NLSUtil when the class loads; the class cannot be instantiated.
 */
package de.evvomex.invekos.asdigital.login;

import de.evvomex.invekos.nls.NLSUtil;

public class Messages {

    public static String HinweisKeinPiVerzeichnisZuAsId;
    public static String LoginDialogYearChanged;

    static {
        NLSUtil.initializeMessages(Messages.class);
    }

    private Messages() {
    }
}
