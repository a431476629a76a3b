/*
 * A consistency check that turns each Schlag ID reported by the SchlagMultiPolygonSplitter into
 * one message naming that Schlag's number. IDs are resolved on the Antragsebene Schlag level. One
 * result is added per ID, in the splitter's order; with no IDs the check adds no results.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;

/**
 * Führt die gespeicherten Schlag-Ids zu jedem aufgelösten Schlag eine Schlag-Nr. auf und erzeugt aus den Schlag-Nr. einen Bericht im UI.
 *
 */
public class SplittedSchlagMultipolygonMessenger extends AbstractCommonConsistencyChecker{

	private final SchlagMultiPolygonSplitter schlagMultipolygonSplitter;
	/**
	 * IDs are looked up only on this level, not on any other Schlag level.
	 */
	private final SchlagEbene<Schlag> antragsebene;

	@Inject
	public SplittedSchlagMultipolygonMessenger(SchlagMultiPolygonSplitter schlagMultipolygonSplitter, @Antragsebene SchlagEbene<Schlag> antragsebene){
		this.schlagMultipolygonSplitter = schlagMultipolygonSplitter;
		this.antragsebene = antragsebene;
	}

	@Override
	protected void executeCheck() throws Exception{
		for(Long splittedSchlagID : schlagMultipolygonSplitter.getIDsOfSplittedSchlaege()){
			addCheckResult(createMessageTextForSchlag(splittedSchlagID));
		}
	}

	private String createMessageTextForSchlag(Long splittedSchlagID){
        Schlag splittedSchlag = antragsebene.getByID(splittedSchlagID);
        // For Schlag number 12 this yields "Multipolygongeometrie von Schlag 12 wurde automatisch
        // aufgelöst."
        return new StringBuilder("Multipolygongeometrie von Schlag ").append(splittedSchlag.getSchlagNummer()).append(" wurde automatisch aufgelöst.").toString();
	}
}
