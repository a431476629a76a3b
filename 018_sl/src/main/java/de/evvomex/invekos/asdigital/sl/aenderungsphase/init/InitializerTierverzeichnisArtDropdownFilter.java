/*
 * Restricts the Art choices offered in Tierverzeichnis dropdown cells. A two-argument filter is
 * installed on the setup factory, and for each candidate Art and row Tier it defers to
 * ArtDropdownItemsFilter.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.ArtDropdownItemsFilter;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierverzeichnisSetupFactory;

public class InitializerTierverzeichnisArtDropdownFilter extends AbstractAenderungsphaseInitializer {

    private TierverzeichnisSetupFactory tvzSetupFactory;
    /**
     * Holds the decision for each Art and Tier pair; this class only adapts the argument types.
     */
    private ArtDropdownItemsFilter artDropdownItemsFilter;

    @Inject
    public InitializerTierverzeichnisArtDropdownFilter(Antragsphasen antragsPhasen,
            TierverzeichnisSetupFactory tvzSetupFactory, ArtDropdownItemsFilter artDropdownItemsFilter) {
        super(antragsPhasen);
        this.tvzSetupFactory = tvzSetupFactory;
        this.artDropdownItemsFilter = artDropdownItemsFilter;
    }

    /**
     * The candidate item is cast to Art through Object, and the row is cast to Tier. If the setup
     * factory supplies other types, the filter throws ClassCastException when it is evaluated, not
     * when it is installed.
     */
    @Override
    protected void performInitialization() throws Exception {
        // filter art dropdown cells for a selected tierart
        tvzSetupFactory
                .setBiPredicateItemsFilterForArt((c, f) -> artDropdownItemsFilter.test((Art) (Object) c, (Tier) f));
    }

}
