/*
 * Undoable map command that removes a Vorabkontroll overlap from the Schlag it refers to. run
 * looks up the Schlag by the result's Schlag ID and saves its geometry. It then either deletes the
 * whole Schlag feature, when the overlap covers practically all of it, or asks RepairGeometryUtil
 * for a reduced geometry. The reduced geometry is kept only if the injected validity function
 * accepts it; otherwise the user is told and the Schlag edit tool is activated. rollback reads the
 * fields run left behind: it re-adds a deleted feature or puts the saved geometry back. This means
 * rollback only has an effect after run.
 */
package de.evvomex.invekos.asdigital.precheck.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.gisap.commands.util.RepairGeometryUtil;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.function.Function;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * Command, welches eine ueber einen bestehenden Schlag hinausgehende Geometrie
 * zurueckzieht. Dabei wird zunaechst das {@link RepairGeometryUtil} benutzt,
 * um der Schlaggeometrie die Geometrie zuruecknehmen zu versuchen.
 * 
 */
public class UeberlappungZuruecknehmenCommand extends AbstractCommand implements UndoableMapCommand {

	private final ActiveMapLayer activeMapLayer;
	private final VorabkontrollErgebnis vorabkontrollErgebnisDomainObject;
	private final RepairGeometryUtil repairUtil;
	private final SchlagFinder schlagFinder;
	/**
	 * Set by run before any change is made; rollback writes it back into the Schlag when no
	 * feature was deleted.
	 */
	private Geometry oldSchlagGeometry;
	/**
	 * Stays null when the lookup fails, and rollback then does nothing.
	 */
	private Schlag schlag;
	private final MessageBoxCreator mboxCreator;
	private final FeatureStoreProvider fsp;
	private final Function<Geometry, Boolean> polygonValidityChecker;
	private final FeatureFilterCreator filterCreator;
	/**
	 * Non-null only after the delete branch ran; rollback uses this to choose between re-adding a
	 * feature and restoring a geometry.
	 */
	private SimpleFeature deletedSchlagFeature;

	private final Logger logger = Logger.getLogger(UeberlappungZuruecknehmenCommand.class);

	@Inject
	public UeberlappungZuruecknehmenCommand(@Assisted VorabkontrollErgebnis vorabkontrollErgebnisDomainObject,
			ActiveMapLayer activeMapLayer, 
			RepairGeometryUtil repairUtil, 
			SchlagFinder schlagFinder,
			MessageBoxCreator mboxCreator,
			FeatureStoreProvider fsp,
			@Assisted Function<Geometry, Boolean> polygonValidityChecker,
			FeatureFilterCreator filterCreator) {
		
		this.vorabkontrollErgebnisDomainObject = vorabkontrollErgebnisDomainObject;
		this.activeMapLayer = activeMapLayer; 
		this.repairUtil = repairUtil;
		this.schlagFinder = schlagFinder;
		this.mboxCreator = mboxCreator;
		this.fsp = fsp;
		this.polygonValidityChecker = polygonValidityChecker;
		this.filterCreator = filterCreator;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		logger.info("Aufruf UeberlappungZuruecknehmenCommand");
		
		Long schlagID = vorabkontrollErgebnisDomainObject.getSchlagId();

		// The finder result is cast to Schlag, so the finder must return that type or null for
		// this ID.
		schlag = (Schlag) schlagFinder.find(schlagID);
		
		if ( schlag != null ) {
			logger.info("Anzupassender Schlag: "+schlag.getSchlagNummer());
			// Saved before either branch changes anything, so both rollback and the invalid-repair
			// branch can return to it.
			oldSchlagGeometry = schlag.getGeometry();

			if ( isSchlagDeleteable() ) {
				logger.info("Die Überlappungsfläche entspricht der Schlaggeometrie. Lösche Schlaggeometrie...");
				// The wrapped feature is kept before removal because it is what rollback re-adds
				// to the feature store.
				Filter filter = filterCreator.createIdFilter(schlag.getFeatureId());
				deletedSchlagFeature = (SimpleFeature) schlag.getWrappedFeature();
				fsp.getSchlagFeatureStore().removeFeatures(filter);
			} else {
				/*
				Versuch, automatisch die Ueberlappung zurueckzunehmen.
				*/
				Geometry repairedGeometry = repairUtil.accomodationToGeometry(
						activeMapLayer, 
						schlag.getGeometry(), 
						vorabkontrollErgebnisDomainObject.getGeometry(),
						vorabkontrollErgebnisDomainObject.getFeatureId());

				// Deciding validity is left entirely to the function passed in at creation.
				if ( polygonValidityChecker.apply(repairedGeometry) ) {
					logger.info("Die erzeugte Geometrie ist gültig und wird übernommen.");
					schlag.setGeometry(repairedGeometry);
				} else {
					logger.info("Die erzeugte Geometrie ist nicht gültig und wird so nicht übernommen. Setze Aktion 'Schlag anpassen', um eine manuelle Schlagbearbeitung zu ermöglichen.");
					
					mboxCreator.showInfoDialog("Die erzeugte Geometrie ist nicht gültig und kann nicht übernommen werden. "
							+ "Es wird nun automatisch die Aktion 'Schlag anpassen' gewählt, sodass Sie die Geometrie "
							+ "manuell anpassen können.");
					
					// Re-applies the saved geometry so that the Schlag keeps its state from before
					// the command when manual editing takes over.
					schlag.setGeometry(oldSchlagGeometry);
					InvekosToolManager.getInstance().activateSchlagEditTool();
				}
			}
		} else {
			logger.info("Der SchlagFinder konnte für ID '"+schlagID+"' keinen Schlag finden!");
		}
	}

	private boolean isSchlagDeleteable() {
		// The 0.1 buffer widens the Schlag slightly, so an overlap whose edges lie a little
		// outside the Schlag boundary still counts as contained.
		Geometry schlagGeometry = schlag.getGeometry().buffer(0.1d);
		Geometry vakGeometry = vorabkontrollErgebnisDomainObject.getGeometry();
		
		boolean schlagContainsUeberlappung = schlagGeometry.contains(vakGeometry);
		// The unbuffered Schlag area is compared here, so this tests how much of the Schlag the
		// overlap leaves over and not only containment.
		double schlagUeberlappungDiff = Math.abs(schlag.getGeometry().getArea() - vakGeometry.getArea());
		
		logger.debug("schlagContainsUeberlappung="+schlagContainsUeberlappung+" schlagUeberlappungDiff="+schlagUeberlappungDiff);
		
		// Both conditions must hold. Example: a Schlag of area 1000 with a contained overlap of
		// 995 gives a difference of 5, so the Schlag is deleted; an overlap of 900 gives 100, so a
		// repair is attempted instead.
		if ( schlagContainsUeberlappung && schlagUeberlappungDiff < 10 ) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getName() {
		return "UeberlappungZuruecknehmenCommand";
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		logger.info("Rollback UeberlappungZuruecknehmenCommand");
		
		// A null deleted feature means run either took the repair path or found no Schlag; in the
		// second case schlag is also null and nothing is restored.
		if ( deletedSchlagFeature == null ) {
			if ( schlag != null ) {
				logger.info("In bestehenden Schlag die Ursprungsgeometrie wieder einfügen.");
				schlag.setGeometry(oldSchlagGeometry);
			}
		} else {
			logger.info("Gelöschten Schlag mit Ursprungsgeomtrie wiederherstellen.");
			fsp.getSchlagFeatureStore().addFeature(deletedSchlagFeature);
		}
	}
}
