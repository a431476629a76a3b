/*
 * Registered by the bundle activator: enables static injection for CodelisteBFactory, generates
 * CodelisteBValidatCreator via assisted inject, and provides a CodeBCombinationsProvider.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;

public class CodelisteBGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(CodelisteBFactory.class);
		install(new FactoryModuleBuilder().build(CodelisteBValidatCreator.class));

	}


	@Provides
	CodeBCombinationsProvider createCodeBCombinationsFromCodelisteB(final Codeliste<CodeB> codelisteB) {
		// Looks the code up on each call; if getByCode returns null, this throws
		// NullPointerException.
		return c -> codelisteB.getByCode(c).getKombinationen();
	}
}
