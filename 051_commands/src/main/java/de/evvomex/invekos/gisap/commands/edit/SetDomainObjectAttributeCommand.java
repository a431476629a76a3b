package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.util.Objects;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.edit.AbstractEditCommand;

/**
 * Setzt ein Attribut in einem Domänenobjekt.<br>
 * Dabei wird eine Undo-Funktion zum Rückgängigmachen der Attributänderung bereit gestellt.
 * 
 *
 */
public class SetDomainObjectAttributeCommand extends AbstractEditCommand implements UndoableMapCommand {
	
    private final String attributeName;
    private final Object newAttributeValue;	// Neuer Wert
    private Object oldAttributeValue; 		// Alter Wert
    private final BeanObject domainObject;
    
	/** Erzeuge SetDomainObjectAttributeCommand.
	 * Speichert das Domänenobjekt und der Name und der neue Wert (wird gesetzt) des Attributs in dem Domänenobjekt.
	 */
    public SetDomainObjectAttributeCommand(BeanObject domainObject, String attributeName, Object newAttributeValue) {
    	this.domainObject = domainObject;
    	this.attributeName = attributeName;
        this.newAttributeValue = newAttributeValue;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
    	// The old value is read on every run, so a redo after rollback captures the value current
    	// at that moment.
    	oldAttributeValue = domainObject.getPropertyValue(attributeName);
        // Objects.equals treats two nulls as equal, so writing null over null does nothing.
        if (!Objects.equals(oldAttributeValue, this.newAttributeValue)) {
        	domainObject.setPropertyValue(attributeName, this.newAttributeValue); // Attribut setzen
        }
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void rollback(IProgressMonitor monitor) throws Exception {
        // This is the same comparison as in run: when run wrote nothing, rollback writes nothing
        // either.
        if (!Objects.equals(oldAttributeValue, this.newAttributeValue)) {
        	domainObject.setPropertyValue(attributeName, oldAttributeValue);
        }
    }
}
