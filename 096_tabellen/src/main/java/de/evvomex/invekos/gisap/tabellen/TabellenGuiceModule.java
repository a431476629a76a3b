package de.evvomex.invekos.gisap.tabellen;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.features.ViewFieldNameProvider;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;

public class TabellenGuiceModule extends AbstractModule {

    @Override
    protected void configure() {

        // @Named("SchlagFieldNameProvider") liefert die Felder der Schlagtabelle
        bind(FieldNameProvider.class).annotatedWith(Names.named("SchlagFieldNameProvider")).to(Schlagtabelle.class);

        // @Antragsebene ViewFieldNameProvider liefert die View-Feldnamen der Schlagtabelle
        bind(ViewFieldNameProvider.class).annotatedWith(Antragsebene.class).to(Schlagtabelle.class);

        // @Named("KorrekturHinweisFieldNameProvider") FieldNameProvider der die Felder der Korrekturhinweise liefert
        bind(FieldNameProvider.class).annotatedWith(Names.named("KorrekturHinweisFieldNameProvider")).to(Korrekturtabelle.class);

        // Statische Felder von AttributtabellenTooltips injizieren
        requestStaticInjection(AttributtabellenTooltips.class);
    }
}
