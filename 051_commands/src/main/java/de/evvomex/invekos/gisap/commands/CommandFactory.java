/*
 * Singleton that builds the map commands of this package and hands each one the collaborators that
 * Guice injected into the constructor. The static instance field is filled by the static injection
 * requested in CommandsGuiceModule, so getInstance returns null until the injector exists. Some
 * factory methods set the map on the command they return and others leave that to the caller.
 * createSetEditBlackboardCommand delegates to the assisted-inject CommandCreator.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.util.SchlagExportManager;
import de.evvomex.invekos.gisap.domainlogic.common.ZoomDetail;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.SimpleFeatureSourceRetriever;
import de.evvomex.invekos.gisap.reports.ReportFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

@Singleton
public class CommandFactory {

	private final MessageBoxCreator mbox;
	private final FeatureFilterCreator filterCreator;
	private final ZoomDetail zoomDetail;
	private final SchlagExportManager schlagExportManager;
	private final CommandCreator commandCreator;
	private final FNN<?> fnn;
	private final ApplicationRestarter applicationRestarter;
	private final ReportFactory reportFactory;
	private final SimpleFeatureSourceRetriever featureSourceRetriever;

	@Inject
	private static CommandFactory instance;

	public static CommandFactory getInstance() {
		return instance;
	}

	@Inject
	public CommandFactory(MessageBoxCreator mbox, FeatureFilterCreator filterCreator, ZoomDetail zoomDetail, SchlagExportManager schlagExportManager, CommandCreator commandCreator, FNN<?> fnn, ApplicationRestarter applicationRestarter, ReportFactory reportFactory, SimpleFeatureSourceRetriever featureSourceRetriever){
		this.mbox = mbox;
		this.filterCreator = filterCreator;
		this.zoomDetail = zoomDetail;
		this.schlagExportManager = schlagExportManager;
		this.commandCreator = commandCreator;
		this.fnn = fnn;
		this.applicationRestarter = applicationRestarter;
		this.reportFactory = reportFactory;
		this.featureSourceRetriever = featureSourceRetriever;
	}


	/**
	 * The bbox, mouse-click and zoom commands get their map set here, so they can run as returned.
	 */
	public MapCommand createBBoxSelectInAllSelectableLayers(Envelope bounds, IMap map) {
		MapCommand command = new BBoxSelectInAllSelectableLayers(bounds);
		command.setMap(map);
		return command;
	}
	public MapCommand createMouseClickSelectInAllSelectableLayers(Envelope bounds, boolean ctrlActive, IMap map){
		// Only the mouse-click command needs the filter creator and the feature source retriever;
		// ctrlActive is passed through unchanged.
		MapCommand command = new MouseClickSelectInAllSelectableLayers(bounds, ctrlActive, filterCreator, featureSourceRetriever);
		command.setMap(map);
		return command;
	}

	public MapCommand createZoomToSelectedFeature(Envelope bounds, IMap map) {
		MapCommand command = new ZoomToSelectedFeature(bounds);
		command.setMap(map);
		return command;
	}

	/**
	 * Both report commands share the injected ReportFactory, and each call returns a new command.
	 */
	public KulturartenSummenCommand createKtaSummenCommand() {
		return new KulturartenSummenCommand(reportFactory);
	}

	public AukmSummenCommand createAukmSummenCommand(){
		return new AukmSummenCommand(reportFactory);
	}

	public SchlagExportCommand createSchlagExportCommand(){
		return new SchlagExportCommand(schlagExportManager, mbox);
	}

	public SwitchAntragstellerCommand createSwitchAntragstellerCommand(){
		return new SwitchAntragstellerCommand(applicationRestarter);
	}

	/**
	 * This command and the attribute command below are returned without a map being set here.
	 */
	public MapCommand createZoomToSelectedFeaturesInLayer(ILayer layerToZoom) {
		return new ZoomToSelectedFeatureInLayer(layerToZoom, zoomDetail);
	}

	public MapCommand createSetAttributeValueForAllFeaturesCommand(SimpleFeatureStore featureStore, String attributeName, Object attributeValue){
		return new SetAttributeValueForAllFeaturesCommand(featureStore, attributeName, attributeValue);
	}

	public SetEditBlackboardFeaturesForToolCommand createSetEditBlackboardCommand(String streifenSchlagFeatureId,
			String schlagFeatureId, EditToolHandler handler) {
		// Guice generates the CommandCreator implementation, which builds the command from
		// injected dependencies plus these three assisted arguments.
		return commandCreator.createSetEditBlackboardCommand(streifenSchlagFeatureId, schlagFeatureId, handler);
	}

	public AddSchlaegeToEditBlackboardCommand createAddSchlaegeToEditBlackboardCommand(EditToolHandler handler){
		// The injected FNN supplies the parcels that the command scans for touching neighbours.
		return new AddSchlaegeToEditBlackboardCommand(handler, fnn);
	}

}
