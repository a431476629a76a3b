/*
 * Applies a bounding-box selection to every layer of the map. Layers that allow selection get a
 * bbox filter for the envelope, and all others get Filter.EXCLUDE so nothing stays selected there.
 */
package de.evvomex.invekos.gisap.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.Interaction;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.filter.Filter;

public class BBoxSelectInAllSelectableLayers extends AbstractCommand implements MapCommand {

	private final Envelope boundingBox;

	public BBoxSelectInAllSelectableLayers(Envelope boundingBox) {
		this.boundingBox = boundingBox;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		for (Layer layer : getMap().getLayersInternal()) {
			if (layer.getInteraction(Interaction.SELECT)) {
				Filter newFilter = layer.createBBoxFilter(boundingBox, null);
				// If createBBoxFilter returns null, the layer keeps its previous filter and so
				// keeps any earlier selection.
				if(newFilter != null){
					layer.setFilter(newFilter);
				}
			}
			else{
				layer.setFilter(Filter.EXCLUDE);
			}
		}
	}

	@Override
	public String getName() {
		return "Auswahl Geoemtrien über Rechteck";
	}
}
