/*
 * Base class for edit-tool behaviours that apply only while the handler is creating or modifying a
 * geometry, and that resolve the domain object belonging to the edited geometry. isValid does the
 * lookup as a side effect whenever a current edit geometry exists, even when the state check then
 * fails, so subclasses can read currentDomainObject once isValid has run. Errors are only logged.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;

public abstract class AbstractCheckDomainObjectBehaviour implements Behaviour {

	protected final Logger logger = Logger.getLogger(getClass());
	protected final FeatureBasedDomainObjectContainer<?> domainObjectContainer;
	/**
	 * Written by setCurrentDomainObject during isValid; when there is no current geometry, it
	 * keeps the object from the previous call.
	 */
	protected IFeatureBasedDomainObject currentDomainObject;

	public AbstractCheckDomainObjectBehaviour( FeatureBasedDomainObjectContainer<?> domainObjectContainer)
	{		
		this.domainObjectContainer = domainObjectContainer;
	}

	@Override
	public boolean isValid(EditToolHandler handler) {
		boolean isCurrentStateValid = (handler.getCurrentState() == EditState.CREATING || handler.getCurrentState() == EditState.MODIFYING);
		boolean isValidEditGeom = handler.getCurrentGeom() != null;
		logger.info("isValidEditGeom?" + isValidEditGeom);
		// The lookup runs before the state test, so the field is refreshed in any state as long as
		// a geometry is being edited.
		if ( isValidEditGeom ) {
			setCurrentDomainObject(handler);
		}
		
		if ( isCurrentStateValid && isValidEditGeom ) {
			return true;
		}
		else {
			return false;
		}
	}

	protected void setCurrentDomainObject(EditToolHandler handler)
	{
		// The feature ID held by the edit geometry is the key passed to getFlaecheForFeatureID in
		// the container.
		String featureIdOfCurrentEditGeom = handler.getCurrentGeom().getFeatureIDRef().get();
		currentDomainObject = domainObjectContainer.getFlaecheForFeatureID(featureIdOfCurrentEditGeom);
	}
	
	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		logger.error("Fehler in  " + this.getClass().getSimpleName() + " f\u00fcr DomainObject " + handler.getCurrentGeom(), error);
	}
}
