package de.evvomex.invekos.gisap.sl.commands;

import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDeletor;

import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Turns edit manager events into clearing or deleting the remembered too-small Schlaege.
 */
class ZuKleineSchlaegeDeleteTrigger implements IEditManagerListener{
    private final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor;

    public ZuKleineSchlaegeDeleteTrigger(ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor) {

        this.zuKleineSchlaegeDeletor = zuKleineSchlaegeDeletor;
    }

    @Override
    public void changed(EditManagerEvent event) {
        // Ereignistypen des EditManagerEvent
        switch (event.getType()) {
        // Types -4 and -1 drop the remembered IDs without deleting anything.
        case -4:
        case -1:
            zuKleineSchlaegeDeletor.clearKnownZuKleineSchlaege();
            break;
        // Type -2 deletes every remembered too-small Schlag.
        case -2:
            zuKleineSchlaegeDeletor.deleteKnownZuKleineSchlaege();
            break;
        default:
            break;
        }
    }
}
