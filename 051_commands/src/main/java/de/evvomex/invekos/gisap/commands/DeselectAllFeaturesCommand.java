/*
 * Clears the selection on the map by setting Filter.EXCLUDE on each visible layer. Hidden layers
 * keep their filter, and layers that already exclude everything are skipped, so no redundant
 * setFilter call is made.
 */
package de.evvomex.invekos.gisap.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

public class DeselectAllFeaturesCommand extends AbstractCommand
{

	@Override
	public void run(IProgressMonitor monitor) throws Exception
	{
		for (Layer layer : getMap().getLayersInternal()) {
			if(layer.isVisible() && !Filter.EXCLUDE.equals(layer.getFilter())){
				layer.setFilter(Filter.EXCLUDE);
			}
		}
	}

	@Override
	public String getName()
	{
		return getClass().getSimpleName();
	}

}
