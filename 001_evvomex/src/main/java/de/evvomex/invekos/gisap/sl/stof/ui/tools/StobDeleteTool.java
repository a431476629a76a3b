/*
 * Delete tool bound to the tree layer. On activation it makes that layer the active map layer and
 * lets the user pick trees by their ID attribute. It also adds a veto that blocks deleting trees
 * already filed in an application.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.tools;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVeto;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteTool;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteToolToDomainAttributeMapperMap;

import java.util.List;

public class StobDeleteTool extends DeleteTool
{
	@Override
	public void setActive(boolean active)
	{
		// The setup runs only on activation and happens before super.setActive, so it is in place
		// when the base tool activates.
		if (active)
		{
			ActiveMapLayer.getInstance().setActiveLayer(LayerProviderStob.getInstance().getStobUdigLayer());

			setFeatureAttributeNameDescription("Baum mit Kennnung(ID)");

			setFeatureAttributeNameForUserSelection(getAttributeMapper().getIdAttribute());
		}

		super.setActive(active);
	}

	private StreuobstbaumAttributeMapper getAttributeMapper()
	{
		// The cast assumes the mapper registered for StobDeleteTool is a
		// StreuobstbaumAttributeMapper. Any other type throws ClassCastException.
		return (StreuobstbaumAttributeMapper)DeleteToolToDomainAttributeMapperMap.getInstance().getAttributeMapperForDeleteTool(StobDeleteTool.class);
	}

	@Override
	public void initFeatureDeleteVetos(List<FeatureDeleteVeto> featureDeleteVetos)
	{
		// Appends to the caller's list and keeps any vetos already in it.
		featureDeleteVetos.add(StobFeatureDeleteVetoFactory.getInstance().createVetoVorgetragenerBaum());
	}
}
