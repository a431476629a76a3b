/*
 * Specialises DomainObjectMapBasedContainerProxy for trees by pairing the Streuobstbaeume
 * container with StreuobstbaumAdder. StreuobstbaeumeSyncer receives this proxy by injection.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectMapBasedContainerProxy;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

public class 	StreuobstbaumProxy extends DomainObjectMapBasedContainerProxy<Streuobstbaum>
{
	@Inject
	public 	 	StreuobstbaumProxy (Streuobstbaeume<Streuobstbaum> 		container,
								    			StreuobstbaumAdder 								domainObjectAdder)
	{
		super (container, domainObjectAdder);
	}
}
