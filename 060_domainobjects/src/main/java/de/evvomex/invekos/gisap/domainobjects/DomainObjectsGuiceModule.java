/*
 * Configures Guice for the domain model: one FNN with its SchlagEbenen and KorrekturhinweisFinder,
 * a KorrekturhinweisContainer built on that FNN, the Antragsebene SchlagEbene and several
 * codelists. Each object is created once inside configure and bound as an instance under raw,
 * parameterized and wildcard keys, so every injection site receives the same object. Subclasses
 * fill in the abstract hooks: extra FNN subtype bindings, extra Antragsebene configuration and the
 * implementations behind the FNNCreator factory. To leave out the FNNCreator factory, call
 * disableCreationOfFNNCreator before Guice runs configure.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNCreator;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturaktion;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.KorrekturhinweisContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.KorrekturhinweisFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Kulisse;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;

import java.util.HashMap;
import java.util.Map;

/**
 * GuiceModule für Domäne
 * <p>
 * Binden von Singletons, Initialisieren des Containers etc
 */
public abstract class DomainObjectsGuiceModule extends AbstractModule {

    /**
     * Read only at the end of configure, so changing it after the module has been configured has
     * no effect.
     */
    protected boolean isCreationOfFNNCreatorEnabled = true;

    public void disableCreationOfFNNCreator() {
        isCreationOfFNNCreatorEnabled = false;
    }

    @Override
    protected void configure() {
        // Guice sets the static injected members of these three classes while it builds the
        // injector, not when this module is created.
        requestStaticInjection(
            ErzeugerregionProvider.class,
            SchlagAttributeNames.class,
            KulturartenDiversitaetenList.class
        );

        // Must come before the container step, because the KorrekturhinweisContainer is
        // constructed with this FNN.
        FNN<?> fnn = configureFNNSingleton();

        configureKorrekturhinweisDomainObjectContainer(fnn);

        configureAntragsschlagebeneSingleton();

        // Bound both under the name codelisteB and as Codeliste<CodeB>, the key EGSCode injects;
        // both keys give this same instance, which starts empty.
        Codeliste<CodeB> codelisteB = new Codeliste<>();
        bind(Codeliste.class).annotatedWith(Names.named("codelisteB")).toInstance(codelisteB);
        bind(new TypeLiteral<Codeliste<CodeB>>(){}).toInstance(codelisteB);

        Codeliste<Kulisse> codelisteKulisse = new Codeliste<>();
        // The name is the simple class name, so this key is @Named("Kulisse").
        bindCodelisteToSimpleName(codelisteKulisse, Kulisse.class);
        bind(new TypeLiteral<Codeliste<Kulisse>>(){}).toInstance(codelisteKulisse);

        Codeliste<Korrekturaktion> codelisteAktion = new Codeliste<>();
        bindCodelisteToSimpleName(codelisteAktion, Korrekturaktion.class);
        bind(new TypeLiteral<Codeliste<Korrekturaktion>>(){}).toInstance(codelisteAktion);

        // These names are fixed lowercase strings rather than simple class names, so injection
        // sites must use exactly "erosionsklasse", "erzeugerregion", "gemarkung" and "oevf".
        Codeliste<Erosionsklasse> codelisteErosionsklasse = new Codeliste<>();
        bind(Codeliste.class).annotatedWith(Names.named("erosionsklasse")).toInstance(codelisteErosionsklasse);
        bind(new TypeLiteral<Codeliste<Erosionsklasse>>(){}).toInstance(codelisteErosionsklasse);

        Codeliste<Erzeugerregion> codelisteErzeugerregion = new Codeliste<>();
        bind(Codeliste.class).annotatedWith(Names.named("erzeugerregion")).toInstance(codelisteErzeugerregion);
        bind(new TypeLiteral<Codeliste<Erzeugerregion>>(){}).toInstance(codelisteErzeugerregion);

        Codeliste<Gemarkung> codelisteGemarkung = new Codeliste<>();
        bind(Codeliste.class).annotatedWith(Names.named("gemarkung")).toInstance(codelisteGemarkung);
        bind(new TypeLiteral<Codeliste<Gemarkung>>(){}).toInstance(codelisteGemarkung);

        Codeliste<Oevf> codelisteOevf = new Codeliste<>();
        bind(Codeliste.class).annotatedWith(Names.named("oevf")).toInstance(codelisteOevf);
        bind(new TypeLiteral<Codeliste<Oevf>>(){}).toInstance(codelisteOevf);

        // Skipped when disableCreationOfFNNCreator was called, so no FNNCreator factory is
        // installed.
        if (isCreationOfFNNCreatorEnabled) {
            bindFNNCreator();
        }
    }

    protected final void bindCodelisteToSimpleName(Codeliste<?> codelisteInstance, Class<?> classOfCodelisteTypeParam) {
        bind(Codeliste.class).annotatedWith(Names.named(classOfCodelisteTypeParam.getSimpleName())).toInstance(codelisteInstance);
    }

    /**
     * The subclass registers its implementations on the builder first; only then is the built
     * assisted-injection factory for FNNCreator installed.
     */
    private void bindFNNCreator() {
        FactoryModuleBuilder fnnFactoryModuleBuilder = new FactoryModuleBuilder();
        addTypeImplementations(fnnFactoryModuleBuilder);
        install(fnnFactoryModuleBuilder.build(FNNCreator.class));
    }

    /**
     * Diese Methode ermöglicht die Registrierung von Implementierungen zu allen
     * über einen {@link FNNCreator} abgebildeten Interfaces.
     *
     * Concrete Implementations GuiceModules müssen diese Methode implementieren, und die gewünschten Implementierungen
     * registrieren
     */
    protected abstract void addTypeImplementations(FactoryModuleBuilder fnnFactoryModuleBuilder);

    private FNN<?> configureFNNSingleton() {
        final SchlagEbenen schlagebenen = new SchlagEbenen();
        bind(SchlagEbenen.class).toInstance(schlagebenen);

        // The same map goes to both the finder and the FNN, so they share one set of
        // Korrekturhinweis entries keyed by Long.
        Map<Long, Korrekturhinweis> korrekturhinweisMap = new HashMap<>();
        final FNN<?> fnnImpl = new FNN<>(schlagebenen, configureKorrekturhinweisFinder(korrekturhinweisMap), korrekturhinweisMap);
        // The instance is also passed to FNN.setInstance, so code outside injection can be handed
        // this same object.
        FNN.setInstance(fnnImpl);

        bind(FNN.class).toInstance(fnnImpl);
        // The unchecked casts only change the static type; every FNN key resolves to this one
        // object.
        bind(new TypeLiteral<FNN<Schlag>>(){}).toInstance((FNN<Schlag>)fnnImpl);
        bind(new TypeLiteral<FNN<ISchlag>>(){}).toInstance((FNN<ISchlag>)fnnImpl);
        bind(new TypeLiteral<FNN<? extends ISchlag>>(){}).toInstance((FNN<? extends ISchlag>)fnnImpl);
        bind(new TypeLiteral<FNN<?>>(){}).toInstance(fnnImpl);

        // Runs after the base bindings, so subclass bindings can reuse this same FNN instance.
        addAdditionalFNNSchlagSubtypeBindings(fnnImpl);

        return fnnImpl;
    }

    @SuppressWarnings("unchecked")
    private void configureKorrekturhinweisDomainObjectContainer(FNN<?> fnn) {
        // Bound under the raw, concrete, wildcard and bounded-wildcard keys; the casts only change
        // the static type, so all four keys resolve to this one container.
        KorrekturhinweisContainer<?> khContainer = new KorrekturhinweisContainer<>(fnn);
        bind(KorrekturhinweisContainer.class).toInstance(khContainer);
        bind(new TypeLiteral<KorrekturhinweisContainer<Korrekturhinweis>>(){}).toInstance((KorrekturhinweisContainer)khContainer);
        bind(new TypeLiteral<KorrekturhinweisContainer<?>>(){}).toInstance((KorrekturhinweisContainer)khContainer);
        bind(new TypeLiteral<KorrekturhinweisContainer<? extends Korrekturhinweis>>(){}).toInstance((KorrekturhinweisContainer)khContainer);

        addAddtionalKorrekturhinweisContainerTypeBindings(khContainer);
    }

    /**
     * Does nothing by default; subclasses override it to bind further container keys to the same
     * instance.
     */
    protected void addAddtionalKorrekturhinweisContainerTypeBindings(KorrekturhinweisContainer<?> khContainer) {
        return;
    }


    private KorrekturhinweisFinder configureKorrekturhinweisFinder(Map<Long, Korrekturhinweis> korrekturhinweisMap) {
        KorrekturhinweisFinder instance = new KorrekturhinweisFinder(korrekturhinweisMap);
        // Bound as an instance so that injected finders use the map shared with the FNN.
        bind(KorrekturhinweisFinder.class).toInstance(instance);
        return instance;
    }

    protected abstract void addAdditionalFNNSchlagSubtypeBindings(FNN<?> fnnImpl);

    private void configureAntragsschlagebeneSingleton() {
        SchlagEbene<?> antragsschlagEbene = new SchlagEbene<>();
        configureAntragsschlagEbeneBindings(antragsschlagEbene);
    }

    private void configureAntragsschlagEbeneBindings(SchlagEbene<?> antragsschlagEbene) {
        // Bound with @Antragsebene under raw, wildcard, Schlag and ISchlag keys, and also without
        // annotation as SchlagEbene<Schlag>, so a plain SchlagEbene<Schlag> injection receives
        // this Antragsebene too.
        bind(SchlagEbene.class).annotatedWith(Antragsebene.class).toInstance(antragsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<?>>(){}).annotatedWith(Antragsebene.class).toInstance(antragsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<Schlag>>(){}).annotatedWith(Antragsebene.class).toInstance((SchlagEbene<Schlag>)antragsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<ISchlag>>(){}).annotatedWith(Antragsebene.class).toInstance((SchlagEbene<ISchlag>)antragsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<Schlag>>(){}).toInstance((SchlagEbene<Schlag>)antragsschlagEbene);

        // Called last, so subclasses configure the Antragsebene after all of its base bindings are
        // in place.
        addAdditionalAntragsebeneConfiguration(antragsschlagEbene);
    }

    protected abstract void addAdditionalAntragsebeneConfiguration(SchlagEbene<?> antragsebene);
}
