/*
 * Holds login dialog texts as static fields that NLSUtil.initializeMessages fills when the class
 * is first loaded; the private constructor prevents instances.
 */
package de.evvomex.invekos.gisap.login;

import de.evvomex.invekos.nls.NLSUtil;

/**
 * The central location for all the nls info.
 */
@SuppressWarnings("restriction")
public class Messages {
    public static String LoginDialog_Example;
    public static String LoginDialog_LoginId_Notation;
    public static String LoginDialog_LoginId_Example;


    static {
        NLSUtil.initializeMessages(Messages.class);
    }

    private Messages() {
    }
}
