/*
 * Guice module that wires the Planungsebene consistency checks. One DomainObjectCheckCategory is
 * created on first request and cached in a module field. It is served under the raw,
 * Planungsschlag, ISchlag and wildcard keys annotated with Planungsebene, and also under the
 * unannotated Planungsschlag key. The overlap checker is likewise created once per module instance
 * and reads the Planungsschlag store, while the Schlagnummer uniqueness checker is built anew on
 * every request.
 */
package de.evvomex.invekos.asdigital.sl.planung.consistency;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.SchlagEbeneSimpleFeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.ErrorCheckResultFactory;
import de.evvomex.invekos.gisap.consistency.ParallelizedConsistencyChecks;
import de.evvomex.invekos.gisap.consistency.WarningCheckResultFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagNummerUniqueChecker;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSimpleFeatureWrapper;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

public class PlanungConsistencyGuiceModule extends AbstractModule{

    private SchlagOverlapChecker planungsebeneSchlagOverlapChecker;
    private DomainObjectCheckCategory<?> planungsebeneCheckCategory;


    protected void configure() {
        // Links the wildcard key to the Planungsschlag-typed provider, so both resolve to the same
        // cached category.
        bind(new TypeLiteral<DomainObjectCheckCategory<?>>() {})
            .annotatedWith(Planungsebene.class)
            .to(Key.get(new TypeLiteral<DomainObjectCheckCategory<Planungsschlag>>() {}, Planungsebene.class));
        // Lets classes such as PlanungConsistencyFactory inject the category without the
        // Planungsebene annotation.
        bind(new TypeLiteral<DomainObjectCheckCategory<Planungsschlag>>() {}).
            to(Key.get(new TypeLiteral<DomainObjectCheckCategory<Planungsschlag>>() {}, Planungsebene.class));
    }


    @Provides
    @Planungsebene
    private DomainObjectCheckCategory<Planungsschlag> createPlanungsschlagCheckCategorySchlag(
        ErrorCheckResultFactory errorCheckResultFactory,
        WarningCheckResultFactory warningCheckResultFactory,
        ParallelizedConsistencyChecks parallelizedConsistencyChecks) {

        // Delegates to the raw provider so this key shares its cached instance; the raw return
        // type is what lets it satisfy the generic return type through unchecked conversion.
        return this.createPlanungsebeneCheckCategory(errorCheckResultFactory, warningCheckResultFactory, parallelizedConsistencyChecks);
    }


    @Provides
    @Planungsebene
    private DomainObjectCheckCategory<ISchlag> createPlanungsschlagCheckCategoryISchlag(
        ErrorCheckResultFactory errorCheckResultFactory,
        WarningCheckResultFactory warningCheckResultFactory,
        ParallelizedConsistencyChecks parallelizedConsistencyChecks) {

        // Same delegation for the ISchlag-typed key, returning the very object used for
        // Planungsschlaege.
        return this.createPlanungsebeneCheckCategory(errorCheckResultFactory, warningCheckResultFactory, parallelizedConsistencyChecks);
    }


    @Provides
    @Planungsebene
    private DomainObjectCheckCategory createPlanungsebeneCheckCategory(
        ErrorCheckResultFactory errorCheckResultFactory,
        WarningCheckResultFactory warningCheckResultFactory,
        ParallelizedConsistencyChecks parallelizedConsistencyChecks) {

        // Only the first call's factories are used; later calls return the cached category and
        // ignore their arguments.
        if (this.planungsebeneCheckCategory == null) {
            this.planungsebeneCheckCategory = new DomainObjectCheckCategory(
                errorCheckResultFactory,
                warningCheckResultFactory,
                parallelizedConsistencyChecks);
        }

        return this.planungsebeneCheckCategory;
    }


    @Provides
    @Planungsebene
    SchlagOverlapChecker getSingletonInstanceOfOverlapCheckerForPlanungsschlaege(
        Topology topology,
        SchlagEbeneSimpleFeatureStoreProviderPlanung featureStoreProvider,
        ConsistencyFactory consistencyFactory,
        ListUtil listUtil) {

        // Cached like the category: the Planungsschlag store is fetched once from the provider,
        // and later arguments are ignored. The mapping function unwraps each feature, which it
        // casts to DomainObjectSimpleFeatureWrapper, into its Planungsschlag.
        if (this.planungsebeneSchlagOverlapChecker == null) {
            this.planungsebeneSchlagOverlapChecker = new SchlagOverlapChecker(
                topology,
                featureStoreProvider.retrievePlanungsschlagStore(),
                consistencyFactory,
                f -> (Planungsschlag) ((DomainObjectSimpleFeatureWrapper) f).getWrappedDomainObject(),
                listUtil);
        }

        return this.planungsebeneSchlagOverlapChecker;
    }


    /**
     * Not cached: each injection gets a new checker over the Planungsebene SchlagEbene of ISchlag.
     */
    @Provides
    @Planungsebene
    private SchlagNummerUniqueChecker getPlanungsschlagnummerUniqueChecker(
        @Planungsebene SchlagEbene<ISchlag> planungsschlagEbene) {

        return new SchlagNummerUniqueChecker(planungsschlagEbene);
    }
}
