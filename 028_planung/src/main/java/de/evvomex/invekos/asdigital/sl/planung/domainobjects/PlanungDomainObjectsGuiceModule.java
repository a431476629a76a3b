/*
 * Extends the SL domain-object Guice configuration with Planungsschlag bindings. The FNN instance
 * is bound as FNN<Planungsschlag>, and two separate SchlagEbene instances are created and bound
 * under the Planungsebene and ManuelleUebernahmeVorjahrPlanungsebene qualifiers. Only the
 * Planungsebene instance is also bound unqualified as SchlagEbene<Planungsschlag>.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.domainobjects.init.DomainObjectsAsDigitalSLGuiceModule;
import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

import java.lang.annotation.Annotation;

public class PlanungDomainObjectsGuiceModule extends DomainObjectsAsDigitalSLGuiceModule {
    
    @Override
    protected void addAdditionalFNNSchlagSubtypeBindings(FNN<?> fnnImpl) {
        super.addAdditionalFNNSchlagSubtypeBindings(fnnImpl);
        // Binds the same FNN object that is passed in, cast without a runtime check to
        // FNN<Planungsschlag>.
        bind(new TypeLiteral<FNN<Planungsschlag>>() {
        }).toInstance((FNN<Planungsschlag>) fnnImpl);

        // FactoryModuleBuilder has Guice generate the DomainObjectCreatorPlanung implementation
        // that the provider module injects; it is installed only when the inherited flag
        // isCreationOfFNNCreatorEnabled is set.
        if (isCreationOfFNNCreatorEnabled) {
            install(new FactoryModuleBuilder().build(DomainObjectCreatorPlanung.class));
        }

        configurePlanungsschlagEbeneSingleton();
        configureManuellUebernehmbarePlanungsschlagEbeneSingleton();
    }

    
    private void configurePlanungsschlagEbeneSingleton() {
        SchlagEbene<Planungsschlag> planungsschlagEbene = new SchlagEbene<>();
        configurePlanungsschlagEbeneBindings(planungsschlagEbene, Planungsebene.class);
        bind(new TypeLiteral<SchlagEbene<Planungsschlag>>() {
        }).toInstance(planungsschlagEbene);
        // Setting the class after binding still takes effect, because toInstance binds this very
        // object.
        planungsschlagEbene.setDomainObjectClass(Planungsschlag.class);
    }
    
    /**
     * Binds one instance under the given qualifier as raw SchlagEbene, SchlagEbene<?>,
     * SchlagEbene<Planungsschlag> and SchlagEbene<ISchlag>, so injection points of each of these
     * types get the same object; the last two casts are unchecked.
     */
    private void configurePlanungsschlagEbeneBindings(SchlagEbene<?> planungsschlagEbene, Class<? extends Annotation> annotationClass) {
        bind(SchlagEbene.class).annotatedWith(annotationClass).toInstance(planungsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<?>>() {
        }).annotatedWith(annotationClass).toInstance(planungsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<Planungsschlag>>() {
        }).annotatedWith(annotationClass).toInstance((SchlagEbene<Planungsschlag>) planungsschlagEbene);
        bind(new TypeLiteral<SchlagEbene<ISchlag>>() {
        }).annotatedWith(annotationClass).toInstance((SchlagEbene<ISchlag>) planungsschlagEbene);
    }
    
    private void configureManuellUebernehmbarePlanungsschlagEbeneSingleton() {
        SchlagEbene<Planungsschlag> planungsschlagEbene = new SchlagEbene<>();
        configurePlanungsschlagEbeneBindings(planungsschlagEbene, ManuelleUebernahmeVorjahrPlanungsebene.class);
        planungsschlagEbene.setDomainObjectClass(Planungsschlag.class);
    }

}
