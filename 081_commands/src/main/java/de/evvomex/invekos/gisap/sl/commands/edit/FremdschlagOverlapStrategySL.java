/*
 * Maps the user's answer in the overlap message box to a handling choice. Cancel discards, no
 * repairs, and any other answer keeps the overlap.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import de.evvomex.invekos.gisap.commands.edit.FremdschlagOverlapHandling;
import de.evvomex.invekos.gisap.commands.edit.FremdschlagOverlapStrategy;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class FremdschlagOverlapStrategySL implements FremdschlagOverlapStrategy {

    @Override
    public FremdschlagOverlapHandling interpretUserAnswer(MessageBoxCreator mbox) {
        // Cancel is checked first, so it decides the result even if the box also reports no.
        if (mbox.isUserAnswerCancel()) {
            return FremdschlagOverlapHandling.DISCARD;
        } else {
            if (mbox.isUserAnswerNo()) {
                return FremdschlagOverlapHandling.REPAIR;
            } else {
                return FremdschlagOverlapHandling.KEEP;
            }
        }
    }
}
