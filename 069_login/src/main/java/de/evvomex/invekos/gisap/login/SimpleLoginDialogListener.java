package de.evvomex.invekos.gisap.login;

/**
 * Simple listener interface for dialog handling on login success.
 */
public interface SimpleLoginDialogListener {

    /**
     * Handle login success.
     *
     * @param applicantId applicant id
     * @param year selected year
     */
    void onLoginSuccess (final String applicantId, final int year);

}
