/*
 * Wires the DomainObjectCheckCategory objects for the consistency checks. The three @Antragsebene
 * providers share one lazily created category. Configure forwards the wildcard key and the
 * unannotated Schlag key to that category, so all five keys yield one object per module instance.
 * Korrekturhinweis gets its own singleton-scoped category.
 */
package de.evvomex.invekos.gisap.consistency.init;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.ErrorCheckResultFactory;
import de.evvomex.invekos.gisap.consistency.ParallelizedConsistencyChecks;
import de.evvomex.invekos.gisap.consistency.WarningCheckResultFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagNummerUniqueChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

/**
 * Guice-Modul für die Consistency-Prüfkategorien.
 */
public class ConsistencyGuiceModule extends AbstractModule {

	private DomainObjectCheckCategory<Schlag> antragsschlagDomainObjectCheckCategory;

	/**
	 * Leitet die generische und die unannotierte Schlag-Kategorie auf die
	 * @Antragsebene-Kategorie um.
	 */
	@Override
	protected void configure() {
		// A request for @Antragsebene DomainObjectCheckCategory<?> is forwarded to the
		// @Antragsebene Schlag key, so it receives the cached instance rather than a new one.
		this.bind( new TypeLiteral<DomainObjectCheckCategory<?>>() { } )
		.annotatedWith(Antragsebene.class)
		.to( Key.get( new TypeLiteral<DomainObjectCheckCategory<Schlag>>() { }, Antragsebene.class ) );
		
		// Same forwarding for the unannotated Schlag key.
		this.bind( new TypeLiteral<DomainObjectCheckCategory<Schlag>>() { } )
		.to( Key.get( new TypeLiteral<DomainObjectCheckCategory<Schlag>>() { }, Antragsebene.class ) );
		
	}

    /**
     * Delegates by a plain method call, not through Guice, so it returns the object cached by the
     * raw provider.
     */
    @Provides
    @Antragsebene
    private DomainObjectCheckCategory<Schlag> createAntragsebeneChecksDomainObjectCheckCategorySchlag(
			ErrorCheckResultFactory errorCheckResultFactory,
			WarningCheckResultFactory warningCheckResultFactory,
			ParallelizedConsistencyChecks parallelizedConsistencyChecks) {
    	return createAntragsebeneChecksDomainObjectCheckCategory(errorCheckResultFactory, warningCheckResultFactory, parallelizedConsistencyChecks); 
    }
    
    @Provides
    @Antragsebene
    private DomainObjectCheckCategory createAntragsebeneChecksDomainObjectCheckCategory(
			ErrorCheckResultFactory errorCheckResultFactory,
			WarningCheckResultFactory warningCheckResultFactory,
			ParallelizedConsistencyChecks parallelizedConsistencyChecks) {
		// Built on the first call from any of the three providers; later calls ignore their
		// arguments and return the cached one.
		if (this.antragsschlagDomainObjectCheckCategory == null) {
			this.antragsschlagDomainObjectCheckCategory = 
					new DomainObjectCheckCategory<>(
							errorCheckResultFactory,
							warningCheckResultFactory,
							parallelizedConsistencyChecks);
		}
		return this.antragsschlagDomainObjectCheckCategory;
	}

    /**
     * Returns the same cached object; erasure lets one instance serve both the ISchlag and the
     * Schlag type arguments.
     */
    @Provides
    @Antragsebene
    private DomainObjectCheckCategory<ISchlag> createAntragsebeneChecksDomainObjectCheckCategoryISchlag(
			ErrorCheckResultFactory errorCheckResultFactory,
			WarningCheckResultFactory warningCheckResultFactory,
			ParallelizedConsistencyChecks parallelizedConsistencyChecks) {
    	return createAntragsebeneChecksDomainObjectCheckCategory(errorCheckResultFactory, warningCheckResultFactory, parallelizedConsistencyChecks); 
    }
    
    @Provides
    @Singleton
    private DomainObjectCheckCategory<Korrekturhinweis> createKorrekturhinweisDomainObjectCheckCategory(
			ErrorCheckResultFactory errorCheckResultFactory,
			WarningCheckResultFactory warningCheckResultFactory,
			ParallelizedConsistencyChecks parallelizedConsistencyChecks) {

		return new DomainObjectCheckCategory<>(
							errorCheckResultFactory,
							warningCheckResultFactory,
							parallelizedConsistencyChecks);
	}

    /**
     * Unscoped, so each injection gets a new checker wrapping the injected SchlagEbene.
     */
    @SuppressWarnings("rawtypes")
	@Provides
	@Antragsebene
	private SchlagNummerUniqueChecker getAntragsschlagnummerUniqueChecker(
			@Antragsebene SchlagEbene<ISchlag> antragsschlagEbene) {
		return new SchlagNummerUniqueChecker(antragsschlagEbene);
	}
	
}
