package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.log4j.Logger;
import org.locationtech.udig.tools.split.SplitFeaturesCommandListener;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Before the SchlagSplitTool splits the selected Schlag Feature(s), the Schlag instances of these features
 * are passed to the registered actions. Each action votes for or against splitting; the split is only
 * allowed if all actions agree for all selected Schlag instances.
 */
@Singleton
public class SchlagSplitToolActionsOnSelection implements SplitFeaturesCommandListener
{	
	private final static Logger logger = Logger.getLogger(SchlagSplitToolActionsOnSelection.class);

	private final SchlagFinder schlagFinder;
	
	private final List<Predicate<ISchlag>> schlagActions;
	
	/**
	 * This is reused between calls. After onSplitStarting it holds only the Schlaege of the latest
	 * split.
	 */
	private final List<ISchlag> selectedSchlaege;

	@Inject
	public SchlagSplitToolActionsOnSelection(SchlagFinder schlagFinder) {
		schlagActions = new ArrayList<Predicate<ISchlag>>();
		this.schlagFinder = schlagFinder;
		this.selectedSchlaege = new ArrayList<ISchlag>();
	}
	
	/**
	 * Actions are tested in the order they are registered.
	 */
	public void addSchlagAction(Predicate<ISchlag> action) {
		schlagActions.add(action);
	}
	
	/**
	 * Iterates over the schlaege and checks if splitting is allowed.
	 * @return true, if splitting is allowed
	 */
	@Override
	public boolean onSplitStarting(List<SimpleFeature> splitFeatures) {
		fillSelectedSchlaege(splitFeatures);
		logger.debug("ISchlag instances to split: " + this.selectedSchlaege);
		return performSchlagActions();
	}

	/**
	 * With no actions or no selected features, splitting is allowed.
	 */
	private boolean performSchlagActions() {
		boolean doAllActionsAgreeToSplit = true;
		// Every action runs even after an earlier one has refused, so each action is called at
		// least once when a Schlag is selected.
		for(Predicate<ISchlag> schlagAction: this.schlagActions) {
			// each action stops at the first Schlag it refuses
			for(ISchlag schlag: this.selectedSchlaege) {
				 if(!schlagAction.test(schlag)) {
					 doAllActionsAgreeToSplit = false;
					 break;
				 }
			}
		}
		return doAllActionsAgreeToSplit;
	}

	private void fillSelectedSchlaege(List<SimpleFeature> splitFeatures) {
		// The list is cleared first so that Schlaege from an earlier split do not take part in
		// this vote.
		this.selectedSchlaege.clear();
		for(SimpleFeature schlagFeature: splitFeatures) {
			// The Schlag is looked up by the feature ID and added as returned.
			ISchlag schlag = this.schlagFinder.find(schlagFeature.getID());
			this.selectedSchlaege.add(schlag);
		}		
	}
}
