/*
 * Contract for turning the user's answer, asked through a MessageBoxCreator, into a
 * FremdschlagOverlapHandling value.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public interface FremdschlagOverlapStrategy {

	FremdschlagOverlapHandling interpretUserAnswer(MessageBoxCreator messageBoxCreator);

}
