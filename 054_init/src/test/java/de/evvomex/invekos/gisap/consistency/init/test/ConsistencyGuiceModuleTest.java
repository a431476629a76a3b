/*
 * Builds an injector from ConsistencyGuiceModule plus a small module binding the @Antragsebene
 * SchlagEbene, then checks by identity that the category keys resolve to shared objects. The first
 * test pulls five client classes, each injected through a different key, and asserts that their
 * dck fields are the same object. The second test fetches the Korrekturhinweis category twice. The
 * injector is an inherited field, and the modules go in through addModuleToTest.
 */
package de.evvomex.invekos.gisap.consistency.init.test;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.init.ConsistencyGuiceModule;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.test.util.AbstractGuiceModuleTest;

import org.junit.Assert;
import org.junit.Test;

public class ConsistencyGuiceModuleTest extends AbstractGuiceModuleTest {

	@Override
	protected void createGuiceModuleUnderTest() {

		ConsistencyGuiceModule out = new ConsistencyGuiceModule();
		addModuleToTest (out);

		// Der SchlagNummerUniqueChecker-Provider benötigt ein @Antragsebene-gebundenes SchlagEbene.
		addModuleToTest(new AbstractModule() {
			
			@Override
			protected void configure() {
				
				// One SchlagEbene instance is bound via toInstance, so every injection of that key
				// gets the same object.
				bind(new TypeLiteral<SchlagEbene<ISchlag>>(){})
					.annotatedWith(Antragsebene.class)
					.toInstance(new SchlagEbene<>());
				
			}
		});

	}
	
	/**
	 * Passes only if the raw provider's field cache works: the Schlag, ISchlag and raw providers
	 * are unscoped, so without the cache they would build three distinct categories.
	 */
	@Test
	public void testAntragsebeneDomainCheckCategoryIsSingleton() {
		
		AntragsebeneDomainCheckCategoryClientSchlag schlagDomainObjectCheckCategory = 
				injector.getInstance(AntragsebeneDomainCheckCategoryClientSchlag.class);
		AntragsebeneDomainCheckCategoryClientISchlag iSchlagDomainObjectCheckCategory = 
				injector.getInstance(AntragsebeneDomainCheckCategoryClientISchlag.class);
		AntragsebeneDomainCheckCategoryClientGeneric genericAntragsebeneDomainObjectCheckCategory = 
				injector.getInstance(AntragsebeneDomainCheckCategoryClientGeneric.class);
		AntragsebeneDomainCheckCategoryClientRaw rawAntragsebeneDomainObjectCheckCategory =
				injector.getInstance(AntragsebeneDomainCheckCategoryClientRaw.class);
		AntragsebeneDomainCheckCategoryClientSchlagNotAnnotated schlagNotAnnotatedDomainObjectCheckCategory = 
				injector.getInstance(AntragsebeneDomainCheckCategoryClientSchlagNotAnnotated.class);

		Assert.assertSame("ISchlag-Instanz nicht identisch!", 
				schlagDomainObjectCheckCategory.dck,
				iSchlagDomainObjectCheckCategory.dck);

		Assert.assertSame("<?>-Instanz nicht identisch!", 
				schlagDomainObjectCheckCategory.dck,
				genericAntragsebeneDomainObjectCheckCategory.dck);
		
		Assert.assertSame("Raw-Instanz nicht identisch!", 
				schlagDomainObjectCheckCategory.dck,
				rawAntragsebeneDomainObjectCheckCategory.dck);

		// This key reaches the shared object only through the linked binding in configure.
		Assert.assertSame("Unannotierte Schlag-Instanu nicht identisch!", 
				schlagDomainObjectCheckCategory.dck,
				schlagNotAnnotatedDomainObjectCheckCategory.dck);
	}

	@Test
	public void testKorrekturhinweisDomainCheckCategoryIsSingleton() {
		
		// An anonymous TypeLiteral subclass keeps the Korrekturhinweis type argument, which a
		// plain Class object would lose to erasure.
		@SuppressWarnings("serial")
		DomainObjectCheckCategory<Korrekturhinweis> instance1 =
			injector.getInstance(Key.get(new TypeLiteral<DomainObjectCheckCategory<Korrekturhinweis>>() {}));
		@SuppressWarnings("serial")
		DomainObjectCheckCategory<Korrekturhinweis> instance2 =
			injector.getInstance(Key.get(new TypeLiteral<DomainObjectCheckCategory<Korrekturhinweis>>() {}));
		
		Assert.assertSame(
				"Unterschiedliche Instanzen für DomainObjectCheckCategory<Korrekturhinweis>!", 
				instance1, instance2);
	}
	
}
