/*
 * Builds the bean handed to the Jasper report by copying results out of three calculation objects
 * given to the constructor. prepareDataSource creates a new FruchtwechselRechnerDataSource and
 * passes it through three fill steps: first the overall area sums and shares, then the per-Schlag
 * sums, and last the result texts and flags. Each step mutates the same instance and returns it,
 * and the three steps write disjoint properties, so their order does not change the outcome. Only
 * getters of the calculation objects are called, so those objects must already hold their computed
 * values when prepareDataSource runs.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.report;

import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummen;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenBySchlag;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselRechner;

public class FruchtwechselRechnerReportPreparation {

    private FruchtwechselFlaechensummen fruchtwechselFlaechensummen;
    private FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag;
    private FruchtwechselRechner fruchtwechselRechner;

    public FruchtwechselRechnerReportPreparation(final FruchtwechselFlaechensummen fruchtwechselFlaechensummen,
                                                 final FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag,
                                                 final FruchtwechselRechner fruchtwechselRechner) {
        this.fruchtwechselFlaechensummen = fruchtwechselFlaechensummen;
        this.fruchtwechselFlaechensummenBySchlag = fruchtwechselFlaechensummenBySchlag;
        this.fruchtwechselRechner = fruchtwechselRechner;
    }

    public FruchtwechselRechnerDataSource prepareDataSource() {
        // A new bean is created on every call, so two calls never share state through the returned
        // objects.
        FruchtwechselRechnerDataSource dataSource = new FruchtwechselRechnerDataSource();

        dataSource = fillDataSourceWithFlaechensummen(dataSource);
        dataSource = fillDataSourceWithFlaechensummenBySchlag(dataSource);
        dataSource = fillDataSourceWithBerechnungen(dataSource);

        return dataSource;
    }

    private FruchtwechselRechnerDataSource fillDataSourceWithBerechnungen(FruchtwechselRechnerDataSource dataSource) {
        dataSource.setErgebnis(fruchtwechselRechner.getErgebnis());
        dataSource.setErlaeuterung(fruchtwechselRechner.getErlaeuterung());
        // The calculator's is-prefixed flags map onto the bean's ergebnisPositiv and verpflichtung
        // properties.
        dataSource.setErgebnisPositiv(fruchtwechselRechner.isErgebnisPositiv());
        dataSource.setVerpflichtung(fruchtwechselRechner.isVerpflichtet());
        return dataSource;
    }

    private FruchtwechselRechnerDataSource fillDataSourceWithFlaechensummenBySchlag(FruchtwechselRechnerDataSource dataSource) {
        dataSource.setFlaecheGG(fruchtwechselFlaechensummenBySchlag.getFlaecheGG());
        dataSource.setFlaecheFW(fruchtwechselFlaechensummenBySchlag.getFlaecheFW());
        dataSource.setFlaecheSF(fruchtwechselFlaechensummenBySchlag.getFlaecheSF());
        dataSource.setFlaecheRSF(fruchtwechselFlaechensummenBySchlag.getFlaecheRSF());
        dataSource.setFlaecheSF3(fruchtwechselFlaechensummenBySchlag.getFlaecheSF3());
        dataSource.setFlaecheZFUS(fruchtwechselFlaechensummenBySchlag.getFlaecheZFUS());
        dataSource.setAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG(fruchtwechselFlaechensummenBySchlag.getAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG());
        dataSource.setAnteilFlaecheFWAnFlaecheGG(fruchtwechselFlaechensummenBySchlag.getAnteilFlaecheFWAnFlaecheGG());
        return dataSource;
    }

    private FruchtwechselRechnerDataSource fillDataSourceWithFlaechensummen(FruchtwechselRechnerDataSource dataSource) {
        dataSource.setFlaecheAckerland(fruchtwechselFlaechensummen.getFlaecheAckerland());
        dataSource.setFlaecheBrache(fruchtwechselFlaechensummen.getFlaecheBrache());
        dataSource.setFlaecheDauergruenland(fruchtwechselFlaechensummen.getFlaecheDauergruenland());
        dataSource.setFlaecheGrasGruenFutter(fruchtwechselFlaechensummen.getFlaecheGrasGruenFutter());
        // The bean property flaecheLandwirtschaft is filled from getFlaecheBeihilfefaehigeLf, so
        // the name the report sees differs from the name at the source.
        dataSource.setFlaecheLandwirtschaft(fruchtwechselFlaechensummen.getFlaecheBeihilfefaehigeLf());
        dataSource.setFlaecheLeguminosen(fruchtwechselFlaechensummen.getFlaecheLeguminosen());

        // The setter name ends in AnAL while its source getter ends in AnBeihilfefaehigerLf, so
        // renaming either side means checking the matching report field as well.
        dataSource.setAnteilDglGogAnAL(fruchtwechselFlaechensummen.getAnteilGogDglAnBeihilfefaehigerLf());
        dataSource.setAnteilGogLegBracheAnAL(fruchtwechselFlaechensummen.getAnteilGogLegBracheAnAckerland());

        dataSource.setFlaecheDglGog(fruchtwechselFlaechensummen.getFlaecheDglGrasGruenFutter());
        dataSource.setFlaecheGogLegBrache(fruchtwechselFlaechensummen.getFlaecheGogLegBrache());

        // The remainder values also come from getters with different names:
        // getAckerlandOhneGogGruenland fills restlichesAckerlandOhneGogDgl, and
        // getAckerlandOhneGogLegBracheAnteil fills restlichesAckerlandOhneGogLegBrache.
        dataSource.setRestlichesAckerlandOhneGogDgl(fruchtwechselFlaechensummen.getAckerlandOhneGogGruenland());
        dataSource.setRestlichesAckerlandOhneGogLegBrache(fruchtwechselFlaechensummen.getAckerlandOhneGogLegBracheAnteil());

        return dataSource;
    }
}
