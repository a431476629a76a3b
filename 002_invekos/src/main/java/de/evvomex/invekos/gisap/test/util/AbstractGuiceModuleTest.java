/*
 * Base for JUnit tests of Guice modules: before each test, setUp calls the subclass's
 * createGuiceModuleUnderTest, which registers modules through addModuleToTest, and then builds the
 * injector from all modules collected.
 */
package de.evvomex.invekos.gisap.test.util;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

public abstract class AbstractGuiceModuleTest {
	protected Injector injector;
	private final List<AbstractModule> modulesUnderTest = new ArrayList<AbstractModule>();

	protected abstract void createGuiceModuleUnderTest();

	public void addModuleToTest(AbstractModule guiceModule) {
		modulesUnderTest.add(guiceModule);
	}

	@Before
	public void setUp() throws Exception {		
		initInjectorForGuiceModuleUnderTest();
	}

	private void initInjectorForGuiceModuleUnderTest() {
		createGuiceModuleUnderTest();

		// Modules added after this point are not part of the injector.
		injector = Guice.createInjector(modulesUnderTest);		
	}


}
