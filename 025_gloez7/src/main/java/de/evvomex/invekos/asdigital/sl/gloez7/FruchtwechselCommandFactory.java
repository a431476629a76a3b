package de.evvomex.invekos.asdigital.sl.gloez7;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummen;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenBySchlag;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenPruefer;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselRechner;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReport;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReportPreparation;
import de.evvomex.invekos.asdigital.sl.gloez7.ui.FruchtwechselCommand;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

/**
 * Diese Klasse baut alle Objekte zusammen, die gebraucht werden, um den Dialog für die GLÖZ7-Berechnung Fruchtwechsel
 * darzustellen und die Berechnungen auszuführen. Mit der createFruchtwechselCommand-Methode bekommt man den Dialog
 * zurückgeliefert.
 */
public class FruchtwechselCommandFactory extends AbstractGuiceBasedFactory {

    /**
     * Set by Guice through requestStaticInjection in FruchtwechselGuiceModule; getInstance returns
     * null until an injector with that module has been created.
     */
    @Inject
    private static FruchtwechselCommandFactory instance;

    public static FruchtwechselCommandFactory getInstance() {
        return instance;
    }

    // Dieses Objekt wird von Guice erzeugt und injiziert.
    private FruchtwechselRechnerReport fruchtwechselRechnerReport;

    @Inject
    public FruchtwechselCommandFactory(FruchtwechselRechnerReport fruchtwechselRechnerReport) {
        this.fruchtwechselRechnerReport = fruchtwechselRechnerReport;
    }

    /**
     * Diese Methode baut zur Laufzeit alle Objekte zusammen, die gebraucht werden, um den Dialog für die
     * GLÖZ7-Berechnung Fruchtwechsel darzustellen und die Berechnungen auszuführen, und liefert den Dialog zurück.
     */
    public FruchtwechselCommand createFruchtwechselCommand() {
        // Both sum holders are handed as the same instances to the checker, the report preparation
        // and the command, so the sums calculated through the command are the ones the checks and
        // the report read.
        FruchtwechselFlaechensummen fruchtwechselFlaechensummen = injector.getInstance(FruchtwechselFlaechensummen.class);
        FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag = injector.getInstance(FruchtwechselFlaechensummenBySchlag.class);
        // Built in dependency order (checker, then calculator, then report preparation) because
        // each takes the previous one.
        FruchtwechselFlaechensummenPruefer fruchtwechselFlaechensummenPruefer = new FruchtwechselFlaechensummenPruefer(
                fruchtwechselFlaechensummen, fruchtwechselFlaechensummenBySchlag);
        FruchtwechselRechner fruchtwechselRechner = new FruchtwechselRechner(fruchtwechselFlaechensummenPruefer);
        FruchtwechselRechnerReportPreparation fruchtwechselRechnerReportPreparation = new FruchtwechselRechnerReportPreparation(
                fruchtwechselFlaechensummen, fruchtwechselFlaechensummenBySchlag, fruchtwechselRechner);
        // The report is the single instance injected into this factory and is shared by every
        // command it creates.
        FruchtwechselCommand fruchtwechselCommand = new FruchtwechselCommand(fruchtwechselRechner,
                fruchtwechselFlaechensummen, fruchtwechselFlaechensummenBySchlag, fruchtwechselRechnerReportPreparation,
                fruchtwechselRechnerReport);
        return fruchtwechselCommand;
    }

}
