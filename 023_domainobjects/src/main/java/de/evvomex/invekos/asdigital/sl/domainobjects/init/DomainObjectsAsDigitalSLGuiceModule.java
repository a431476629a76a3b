/*
 * Extends the base Guice module so that this variant's plot type, SchlagSLLandwirt, is used
 * wherever the module wires a Schlag. It rebinds the FNN instance and the application-level plot
 * layer under the variant's generic types. It also sets the layer's domain object class, and it
 * tells the assisted factory to build SchlagSLLandwirt for Schlag.
 */
package de.evvomex.invekos.asdigital.sl.domainobjects.init;

import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.sl.domainobjects.DomainObjectsSLGuiceModule;

public class DomainObjectsAsDigitalSLGuiceModule extends DomainObjectsSLGuiceModule {

	@Override
	protected void addAdditionalFNNSchlagSubtypeBindings(FNN<?> fnnImpl) {
		super.addAdditionalFNNSchlagSubtypeBindings(fnnImpl);
		// The same FNN instance gets bound under FNN<SchlagSLLandwirt>; the cast is unchecked, so
		// the type argument is not verified at runtime.
		bind(new TypeLiteral<FNN<SchlagSLLandwirt>>() {}).toInstance((FNN<SchlagSLLandwirt>)fnnImpl);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void addAdditionalAntragsebeneConfiguration(SchlagEbene<?> antragsschlagEbene) {
		super.addAdditionalAntragsebeneConfiguration(antragsschlagEbene);
		SchlagEbene<SchlagSLLandwirt> antragsschlagEbeneSL = (SchlagEbene<SchlagSLLandwirt>)antragsschlagEbene;
		// The layer is bound both with and without @Antragsebene, so injection points of either
		// kind receive this same instance.
		bind(new TypeLiteral<SchlagEbene<SchlagSLLandwirt>>() {}).annotatedWith(Antragsebene.class).toInstance(antragsschlagEbeneSL);
		bind(new TypeLiteral<SchlagEbene<SchlagSLLandwirt>>() {}).toInstance(antragsschlagEbeneSL);
		// This configures the layer instance itself, beyond the bindings above.
		antragsschlagEbeneSL.setDomainObjectClass(SchlagSLLandwirt.class);
	}

	protected void addTypeImplementations(FactoryModuleBuilder fnnFactoryModuleBuilder) {
		// Makes the factory's Schlag result a SchlagSLLandwirt, whose constructor receives the
		// store through @Assisted.
		fnnFactoryModuleBuilder.implement(Schlag.class, SchlagSLLandwirt.class);
	}
}
