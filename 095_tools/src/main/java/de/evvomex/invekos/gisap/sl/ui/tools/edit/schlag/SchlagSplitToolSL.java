package de.evvomex.invekos.gisap.sl.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourFactory;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitTool;

import java.util.List;

import org.locationtech.udig.tools.edit.Behaviour;

/**
 * Split-Tool für Schläge, das während des Splittvorgangs das Überschreiben der DomainObjektID erlaubt.
 * 
 */
public class SchlagSplitToolSL extends SchlagSplitTool {

	/**
	 * <p>
	 * aktiviert am Anfang des Splittvorgangs das Überschreiben der DomainObjektID und setzt es am Ende des Vorgangs
	 * automatisch wieder zurück auf false
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		// The order matters: ID overwriting is enabled before the inherited accept behaviours and
		// disabled after them, so it is active only while those behaviours run.
		acceptBehaviours.add(AcceptBehaviourFactory.getInstance().createEnableOverwriteIDBehaviour());
		super.initAcceptBehaviours(acceptBehaviours);
		acceptBehaviours.add(AcceptBehaviourFactory.getInstance().createDisableOverwriteIDBehaviour());
	}
}
