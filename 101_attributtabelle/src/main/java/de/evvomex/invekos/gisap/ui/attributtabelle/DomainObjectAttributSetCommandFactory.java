/*
 * Builds the map command that sets a named property of a domain object to a new value.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

import org.locationtech.udig.project.command.MapCommand;

@FunctionalInterface
public interface DomainObjectAttributSetCommandFactory<T extends BeanObject, S>{

	public MapCommand createSetCommand(T domainObject, String propertyName, S newValue);
	
}
