/*
 * Abstract Guice module that adds SL-specific bindings to the shared domain-object module. The
 * base module hands over its FNN instance and its application-level SchlagEbene, and this module
 * binds them again under keys typed for SchlagSL and ISchlagSL.
 */
package de.evvomex.invekos.gisap.sl.domainobjects;

import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.DomainObjectsGuiceModule;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.ISchlagSL;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public abstract class DomainObjectsSLGuiceModule extends DomainObjectsGuiceModule {

	@Override
	protected void addAdditionalFNNSchlagSubtypeBindings(FNN<?> fnnImpl) {
		// These casts are unchecked, so both generic keys expose the same instance; they are
		// correct only if the supplied FNN actually holds SchlagSL objects.
		bind(new TypeLiteral<FNN<SchlagSL>>() {}).toInstance((FNN<SchlagSL>) fnnImpl);
		bind(new TypeLiteral<FNN<ISchlagSL>>() {}).toInstance((FNN<ISchlagSL>) fnnImpl);
	}

	@Override
	protected void addAdditionalAntragsebeneConfiguration(SchlagEbene<?> antragsschlagEbene) {
		SchlagEbene<SchlagSL> antragsschlagEbeneSL=(SchlagEbene<SchlagSL>)antragsschlagEbene;
		bind(new TypeLiteral<SchlagEbene<SchlagSL>>() {})
				.annotatedWith(Antragsebene.class)
				.toInstance(antragsschlagEbeneSL);
	}



}
