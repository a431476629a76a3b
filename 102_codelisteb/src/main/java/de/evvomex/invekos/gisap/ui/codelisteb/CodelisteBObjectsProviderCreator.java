/*
 * Builds a CodelisteObjectProvider for the given domain objects; the factory passes an empty list
 * when codes relate to no objects.
 */
package de.evvomex.invekos.gisap.ui.codelisteb;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectProvider;

import java.util.List;

public interface CodelisteBObjectsProviderCreator {

	CodelisteObjectProvider createProviderForSchlaege(List<FeatureBasedDomainObject> schlaege);
	
}
