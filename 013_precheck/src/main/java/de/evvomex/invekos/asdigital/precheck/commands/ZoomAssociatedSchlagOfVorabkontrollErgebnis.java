/*
 * Map command that narrows the Schlag layer to the Schlag belonging to a Vorabkontroll result and
 * then zooms to it. Both the result and the layer are supplied per instance through assisted
 * injection. The zoom is delegated to a command from CommandFactory, which runs inside this
 * command's run.
 */
package de.evvomex.invekos.asdigital.precheck.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;

/**
 * Setzt im Schlag-Layer einen Filter auf den zum Vorabkontrollergebnis
 * gehoerenden Schlag und zoomt anschliessend auf die Selektion.
 * 
 */
public class ZoomAssociatedSchlagOfVorabkontrollErgebnis extends AbstractCommand implements MapCommand {

	private VorabkontrollErgebnis vakErgebnis;
	private Layer schlagLayer;
	private FeatureFilterCreator filterCreator;
	private VorabkontrollErgebnisAttributeMapper vakAttribueMapper;
	private CommandFactory commandFactory;

	@Inject
	public ZoomAssociatedSchlagOfVorabkontrollErgebnis(
			@Assisted VorabkontrollErgebnis vakErgebnis,
			@Assisted Layer schlagLayer,
			FeatureFilterCreator filterCreator,
			VorabkontrollErgebnisAttributeMapper vakAttribueMapper,
			CommandFactory commandFactory) {
		
		this.vakErgebnis = vakErgebnis;
		this.schlagLayer = schlagLayer;
		this.filterCreator = filterCreator;
		this.vakAttribueMapper = vakAttribueMapper;
		this.commandFactory = commandFactory;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// Order matters: the zoom targets what the layer filter selects, so the filter must be set
		// first.
		selectAssociatedSchlagInLayer();
		zoomToSelectedSchlag(monitor);
	}

	private void selectAssociatedSchlagInLayer() {
		// Matches features whose ID attribute, as named by the attribute mapper, equals the Schlag
		// ID as a string. A null Schlag ID therefore fails here with a NullPointerException.
		schlagLayer.setFilter(filterCreator.createPropertyFilter(
				vakAttribueMapper.getIdAttribute(), vakErgebnis.getSchlagId().toString()));
	}

	private void zoomToSelectedSchlag(IProgressMonitor monitor) throws Exception {
		MapCommand zoomToSelectedSchlagCommand = commandFactory.createZoomToSelectedFeaturesInLayer(schlagLayer);
		// The nested command is never dispatched through the map's own queue, so it receives this
		// command's map explicitly before running.
		zoomToSelectedSchlagCommand.setMap(getMap());
		// Runs synchronously with the same monitor, so the zoom has finished by the time this run
		// returns.
		zoomToSelectedSchlagCommand.run(monitor);
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
