/*
 * Resolves the code list for a table header by using its data class as the name of a Guice binding
 * for Codeliste. The lookup goes through the injector inherited from the factory base class, and
 * this single instance serves all callers.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Key;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

import org.apache.log4j.Logger;

@Singleton
public class CodelisteFromDataClassProvider extends AbstractGuiceBasedFactory
	implements CodelisteFromTabellenkopfProvider {

    private static final Logger logger = Logger.getLogger(CodelisteFromDataClassProvider.class);

    @Override
    public Codeliste<?> getCodeliste(Tabellenkopf tabellenkopf) {
	String dataClass = tabellenkopf.getDataClass();
	// A missing or empty data class means the column has no code list, which is signalled by null.
	if (dataClass == null || dataClass.isEmpty()) {
	    return null;
	}

	Codeliste<?> codelisteRegisteredInGuice = injector.getInstance(Key.get(Codeliste.class, Names.named(dataClass)));
	// A null result is logged and turned into an exception naming the data class and the header
	// ID.
	if (codelisteRegisteredInGuice == null) {
	    logger.error(
		    "No Codeliste<?> instance bound in Guice for dataClass" + dataClass);
	    throw new IllegalStateException(
		    "No Codeliste<?> instance bound in Guice for dataClass " + dataClass
			    + " in Tabellenkopf entry with ID " + tabellenkopf.getId());
	}
	return codelisteRegisteredInGuice;
    }

}
