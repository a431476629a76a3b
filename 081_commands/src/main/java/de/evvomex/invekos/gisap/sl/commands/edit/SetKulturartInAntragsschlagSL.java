/*
 * Changes the Kulturart of an SL Schlag. After the base command writes the new CodeA, this command
 * cuts the Schlag's CodeB down to subcodes that are valid for that CodeA. If the change moves the
 * Schlag to a different minimum size, it also rechecks whether the Schlag is too small. Instances
 * come from EditCommandCreatorSL: the Schlag and CodeA are assisted parameters, and the other
 * collaborators are injected.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.edit.SetKulturartInAntragsschlagCommand;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.NeuBeantragbareSubcodes;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.util.Objects;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.UndoableMapCommand;

public class SetKulturartInAntragsschlagSL extends SetKulturartInAntragsschlagCommand<SchlagSL> implements UndoableMapCommand {


    private final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor;
    private final ZuKleineSchlaegeDetector zuKleineSchlaegeDetector;
    protected final NeuBeantragbareSubcodes neuBeantragbareSubcodes;

    @Inject
    public SetKulturartInAntragsschlagSL(@Assisted SchlagSL schlagFromFNN,
            @Assisted CodeA newValueCodeA,
            ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor,
            ZuKleineSchlaegeDetector zuKleineSchlaegeDetector,
            NeuBeantragbareSubcodes neuBeantragbareSubcodes) {
        super(schlagFromFNN, newValueCodeA);
        this.zuKleineSchlaegeDeletor = zuKleineSchlaegeDeletor;
        this.zuKleineSchlaegeDetector = zuKleineSchlaegeDetector;
        this.neuBeantragbareSubcodes = neuBeantragbareSubcodes;
    }

    @Override
    protected void setCodeAInSchlagFromFNN(CodeA codeA, IProgressMonitor monitor) {
        // The base call comes first, so the CodeB filtering and the size check below run after it.
        super.setCodeAInSchlagFromFNN(codeA, monitor);
        schlagFromFNN.performCachedUpdate(s -> {
            // CodeB is filtered only when the CodeA actually changes. Objects.equals treats two
            // nulls as equal, so in that case CodeB is left untouched.
            if (!Objects.equals(newValueCodeA, oldValueCodeA)) {
                setCodeADependentSchlagAttributes(schlagFromFNN,newValueCodeA);
            }
        });
        //müssen wir überprüfen, ob die Schlaglänge oder Fläche von "darf nicht kleiner sein als X" nach
        // "darf kleiner sein als X" wechselt? Dann ist zu Prüfen, ob die Fläche weiterhin zu klein ist oder nicht!
        if (zuKleineSchlaegeDeletor.isCheckSchlagZuKleinNeeded(schlagFromFNN, oldValueCodeA)) {
            // Example: an old CodeA of 52 gives a minimum of 10 and a new CodeA of 11 gives 100,
            // so the detector is asked to check. A change from 11 to 12 keeps the minimum at 100
            // and skips the check.
            zuKleineSchlaegeDetector.checkIfSchlagZuKleinAndShowInfoDialog((Schlag) schlagFromFNN);
        }
    }

    protected void setCodeADependentSchlagAttributes(SchlagSL schlag, CodeA newValueCodeA) {
        // Only CodeB is changed here. It is replaced by the subset that NeuBeantragbareSubcodes
        // accepts for the new CodeA.
        schlag.setStringCodeB(neuBeantragbareSubcodes.extractValidSubcodes(schlag.getStringCodeB(), newValueCodeA));
    }


}
