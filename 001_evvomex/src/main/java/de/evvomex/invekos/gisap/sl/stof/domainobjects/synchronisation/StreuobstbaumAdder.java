/*
 * Specialises DomainObjectToMapBasedContainerAdder for trees by supplying the Streuobstbaeume
 * container, StofDomainObjectFactory.createBaum as the converter from feature to tree, and the
 * tree attribute mapper.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectToMapBasedContainerAdder;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;

public class 	StreuobstbaumAdder extends DomainObjectToMapBasedContainerAdder<Streuobstbaum>
{
	@Inject
	public 			StreuobstbaumAdder (Streuobstbaeume<Streuobstbaum> 					domainObjectContainer,
											   StofDomainObjectFactory 												domainObjectFactory,
											   StreuobstbaumAttributeMapper 										attributeMapper)
	{
		// Passed as a method reference, so no tree is created here; the base class decides when
		// createBaum runs.
		super (domainObjectContainer, domainObjectFactory::createBaum, attributeMapper);
	}
}
