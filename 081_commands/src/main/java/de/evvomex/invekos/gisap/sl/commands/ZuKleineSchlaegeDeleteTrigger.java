/*
 * Turns edit-manager transaction events into actions on ZuKleineSchlaegeDeletor. Remembered
 * too-small Schläge are deleted just before a commit. The remembered set is emptied after a commit
 * or rollback, so the next transaction starts with none.
 */
package de.evvomex.invekos.gisap.sl.commands;

import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDeletor;

import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

class ZuKleineSchlaegeDeleteTrigger implements IEditManagerListener{
    private final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor;

    public ZuKleineSchlaegeDeleteTrigger(ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor) {

        this.zuKleineSchlaegeDeletor = zuKleineSchlaegeDeletor;
    }

    @Override
    public void changed(EditManagerEvent event) {
        // Ereignistypen des EditManagerEvent
        switch (event.getType()) {
        // Post-rollback and post-commit drop the remembered IDs without deleting anything.
        case EditManagerEvent.POST_ROLLBACK:
        case EditManagerEvent.POST_COMMIT:
            zuKleineSchlaegeDeletor.clearKnownZuKleineSchlaege();
            break;
        // Pre-commit deletes every remembered too-small Schlag.
        case EditManagerEvent.PRE_COMMIT:
            zuKleineSchlaegeDeletor.deleteKnownZuKleineSchlaege();
            break;
        // All other event types leave the remembered IDs as they are, so they build up across
        // edits until the next commit or rollback.
        default:
            break;
        }
    }
}
