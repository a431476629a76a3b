/*
 * Deletes the selected features of the tree layer when the command runs. The delete command gets a
 * finder from the synchronisation factory and a veto from StobFeatureDeleteVetoFactory's
 * createVetoVorgetragenerBaum. The command is then sent to the active map.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.commands.edit.DeleteSelectedFeaturesCommand;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StofSynchronizationFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StobFeatureDeleteVetoFactory;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class DeleteSelectedBaeumeHandler extends AbstractFnnIHandler implements IHandler {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		InvekosLayer stobLayer = LayerProviderStob.getInstance().getStobLayer();
		DeleteSelectedFeaturesCommand deleteCommand = EditCommandFactory.getInstance().
				createDeleteFeaturesCommand(stobLayer, 
											StofSynchronizationFactory.getInstance().createStobFinder(),
											StobFeatureDeleteVetoFactory.getInstance().createVetoVorgetragenerBaum());
		// sendCommandASync returns without waiting, so the deletion, and any veto it triggers,
		// finishes after this method has returned.
		ApplicationGIS.getActiveMap().sendCommandASync(deleteCommand);
	}
}
