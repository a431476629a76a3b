package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureAttributeInitializer;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Mit diesem "Behaviour" kann geändert werden, welche Objekte ihre ID komplett neu vergeben
 * bekommen (z.B.: neue ID setzen und die alte ID nicht beibehalten (auch wenn es nur eine neue
 * Revision dieses Objekts ist)).
 * 
 * Sowohl initiales Setzen, als auch das Aus- bzw. Einschalten ist möglich.
 */
public class DomainObjectIDOverwriteBehaviour implements Behaviour {

    private final boolean enableIDOverwrite;
    /**
     * Static and shared by all instances: every registered initializer takes the flag of whichever
     * instance ran last. Registrations are never removed here.
     */
    private static List<FeatureAttributeInitializer> attributeInitializersToForceNewID = new ArrayList<>();

    public static void addForceIDInitializer(
                                             final FeatureAttributeInitializer featureAttributeInitializer) {
        // Adding the same initializer twice stores it twice; it is then set twice with the same
        // value.
        attributeInitializersToForceNewID.add(featureAttributeInitializer);
    }

    public DomainObjectIDOverwriteBehaviour(final boolean enableIDOverwrite) {
        this.enableIDOverwrite = enableIDOverwrite;
    }

    /**
     * Always valid, so the flag is applied every time the handler runs its behaviours.
     */
    @Override
    public boolean isValid(final EditToolHandler handler) {
        return true;
    }

    @Override
    public void handleError(final EditToolHandler handler, final Throwable error,
            final UndoableMapCommand command) {

    }

    /**
     * Works only by side effect and returns null, so nothing is put on the undo stack and the flag
     * change is never undone.
     */
    @Override
    public UndoableMapCommand getCommand(final EditToolHandler handler) {

        attributeInitializersToForceNewID.forEach(initializer -> {
            initializer.setForceNewIDEnabled(enableIDOverwrite);
        });

        return null;

    }

}
