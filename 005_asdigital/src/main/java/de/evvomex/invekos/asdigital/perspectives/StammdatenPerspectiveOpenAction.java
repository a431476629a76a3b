/*
 * Runnable that opens the Stammdaten perspective only when StammdatenActivationUtil allows
 * activation, and otherwise shows that utility's notice.
 */
package de.evvomex.invekos.asdigital.perspectives;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.StammdatenActivationUtil;

public class StammdatenPerspectiveOpenAction implements Runnable {

    private PerspectiveStammdatenUtil perspectiveSdUtil;

    private StammdatenActivationUtil sdActivationUtil;

    @Inject
    public StammdatenPerspectiveOpenAction(PerspectiveStammdatenUtil perspectiveSdUtil,
            StammdatenActivationUtil sdActivationUtil) {
        this.perspectiveSdUtil = perspectiveSdUtil;
        this.sdActivationUtil = sdActivationUtil;
    }

    @Override
    public void run() {
        // The rule is checked on every run, so a change in whether activation is allowed takes
        // effect on the next invocation.
        if (sdActivationUtil.isStammdatenActivationAllowed()) perspectiveSdUtil.openStammdaten();
        else sdActivationUtil.showHinweis();
    }
}
