/*
 * Assembles the consistency checks for fruit trees (Streuobstbaum). It builds a results section
 * whose executor runs the injected check category over the injected tree collection, and whose
 * table selector points at the tree layer through the mapper's ID attribute. It also creates
 * single checkers that callers add to that category. As a Guice singleton, the factory is shared
 * by every injection point, so all callers get the same checkCategory field. Both
 * createCheckResultsSection and getStobChecks hand out that one category object.
 */
package de.evvomex.invekos.asdigital.sl.stob.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.asdigital.sl.stob.domainobjects.StreuobstbaumLandwirt;
import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.CommonConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckExecutor;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.ConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.DomainObjectHasNonNullAuszahlungsAttribute;
import de.evvomex.invekos.gisap.consistency.DomainObjectWithAuszahlungChecker;
import de.evvomex.invekos.gisap.consistency.TableSelector;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;

@Singleton
public class StobConsistencyFactory {

    private final DomainObjectCheckCategory<Streuobstbaum> checkCategory;
    private final ConsistencyCreator consistencyCreator;
    private final Streuobstbaeume<StreuobstbaumLandwirt> streuobstBaeume;
    private final LayerProviderStob layerProvider;
    private final StreuobstbaumAttributeMapper stobAttributeMapper;

    @Inject
    public StobConsistencyFactory(DomainObjectCheckCategory<Streuobstbaum> checkCategory,
                                  ConsistencyCreator consistencyCreator,
                                  Streuobstbaeume<StreuobstbaumLandwirt> streuobstBaeume,
                                  LayerProviderStob layerProvider,
                                  StreuobstbaumAttributeMapper stobAttributeMapper) {
        this.checkCategory = checkCategory;
        this.consistencyCreator = consistencyCreator;
        this.streuobstBaeume = streuobstBaeume;
        this.layerProvider = layerProvider;
        this.stobAttributeMapper = stobAttributeMapper;
    }

    public ConsistencyCheckResultsSection createCheckResultsSection() {
        // The executor comes back with a wildcard type, so it is passed on below as a raw
        // ConsistencyCheckExecutor to fit the section constructor.
        ConsistencyCheckExecutor<?> executor = this.consistencyCreator.createConsistencyCheckExecutor(
                this.checkCategory, this.streuobstBaeume);
        // The selector links the results table to the tree layer, keyed by the mapper's ID
        // attribute; the view is named by its fully qualified identifier given as a string.
        TableSelector stobTableSelector = this.consistencyCreator.createTableSelector("de.evvomex.invekos.gisap.sl.stof.STOFTableView",
                this.layerProvider.getStobUdigLayer(),
                this.stobAttributeMapper.getIdAttribute()
        );
        ConsistencyCheckResultsSection section = new ConsistencyCheckResultsSection(stobTableSelector,
                (ConsistencyCheckExecutor) executor);
        // The title and the three messages cover a run that finds no errors, a run that finds no
        // warnings, and a run that has no trees to check at all.
        section.setTitle("Streuobstförderung");
        section.setMessageNoErrorsFound("Keine Fehler für Streuobstbäume.");
        section.setMessageNoWarningsFound("Keine Hinweise für Streuobstbäume.");
        section.setMessageNoItemsToCheck("Keine Streuobstbäume zur Überprüfung vorhanden.");
        return section;
    }

    /**
     * Returns the field itself, not a copy: the same category object that
     * createCheckResultsSection passes to the executor.
     */
    public DomainObjectCheckCategory<Streuobstbaum> getStobChecks() {
        return this.checkCategory;
    }

    /**
     * Each call builds a new checker, and the raw cast adapts it to
     * ConsistencyChecker<Streuobstbaum>; the two strings are the wording it is given for a single
     * tree.
     */
    public ConsistencyChecker<Streuobstbaum> createStreuobstAuszahlungVorgetragenChecker() {
        return (ConsistencyChecker) new DomainObjectWithAuszahlungChecker("Baum", "diesen Baum");
    }

    /**
     * Unlike the checker above, this one receives the tree collection itself, along with the
     * section label and a plural noun for its messages.
     */
    public CommonConsistencyChecker createStreuobstAuszahlungNotNullChecker() {
        return new DomainObjectHasNonNullAuszahlungsAttribute("Streuobstförderung", "Bäumen", this.streuobstBaeume);
    }

    /**
     * A tree is flagged only when all three conditions hold: it is new, it is marked as a
     * replacement planting, and no replaced-tree ID is set. For example, a new tree given start
     * year 2022 is switched to replacement by StreuobstbaumLandwirt and stays flagged until its
     * replaced ID is filled. An existing tree or a non-replacement is never flagged.
     */
    public ConsistencyChecker<StreuobstbaumLandwirt> createNeueErsatzpflanzungHatErsetztID() {
        return new AbstractConsistencyChecker<StreuobstbaumLandwirt>() {
            @Override
            protected void executeCheck(StreuobstbaumLandwirt baum) {
                if (baum.isNew() && baum.isErsatz() && baum.getErsetzterBaumID() == null) {
                    addCheckResult(baum, "Keine Angabe, welcher Baum durch Ersatzpflanzung " + baum.getID() + " ersetzt wird");
                }
            }
        };
    }
}
