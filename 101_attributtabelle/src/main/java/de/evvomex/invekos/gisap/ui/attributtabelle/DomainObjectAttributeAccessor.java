/*
 * An attribute accessor for bean-style domain objects. Reads go straight to the object's property,
 * while writes are wrapped in a map command from the injected factory and handed to the command
 * executor.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.util.BeanObject;

import org.locationtech.udig.project.command.MapCommand;

public class DomainObjectAttributeAccessor<T extends BeanObject, S> extends AbstractAttributeAccessor {

	private final DomainObjectAttributSetCommandFactory<T, S> setCommandFactory;
	private final ActiveMapCommandExecutor commandExecutor;

	public DomainObjectAttributeAccessor(String attributeName, DomainObjectAttributSetCommandFactory<T, S> setCommandFactory, ActiveMapCommandExecutor commandExecutor) {
		super(attributeName);
		this.setCommandFactory = setCommandFactory;
		this.commandExecutor = commandExecutor;
	}

	@Override
	public Object read(Object domainObject) {
		return ((BeanObject)domainObject).getPropertyValue(attributeName);
	}

	@Override
	public void write(Object domainObject, Object newValue) {
		// The object is not changed here; the property is set only when the executor runs the
		// command the factory built for attributeName.
		MapCommand setDomainObjectAttributeCommand = setCommandFactory.createSetCommand((T) domainObject, attributeName, (S)newValue);
		commandExecutor.executeSyncInProgessDialogWithoutUndo(setDomainObjectAttributeCommand);
	}

}
