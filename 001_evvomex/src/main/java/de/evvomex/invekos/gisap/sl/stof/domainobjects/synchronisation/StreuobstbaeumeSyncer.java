/*
 * Configures the generic DomainObjectContainerSyncer for trees with StreuobstbaumProxy and
 * StreuobstbaumAttributeMapper. The proxy wraps the Streuobstbaeume container and a
 * StreuobstbaumAdder. Singleton scope gives one syncer per injector.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;

@Singleton
public class 	StreuobstbaeumeSyncer extends DomainObjectContainerSyncer<Streuobstbaum>
{
	@Inject
	public 	 	StreuobstbaeumeSyncer (StreuobstbaumProxy 					streuobstbaumProxy,
								 		  			StreuobstbaumAttributeMapper 	attributeMapper)
	{
		super (streuobstbaumProxy, attributeMapper);
	}
}
