/*
 * Decides, after a field geometry edit, what should happen to the edit, based on AUKM codes looked
 * up for the edited field and its stored original. Guice supplies the handler, the new geometry
 * and the field through assisted injection, and the other collaborators by normal injection. The
 * run method first loads the info. It then either clears the edit manager and blackboards, or runs
 * a second command from the edit tool factory that checks for an expansion, or does nothing.
 */
package de.evvomex.invekos.asdigital.sl.ui.tools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.commands.util.BlackboardUtil;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Dieser Befehl prüft, ob die Geometrie eines Schlages geändert bzw. übernommen werden darf.
 * Sind Schläge mit bestimmten AUKM (z.B. MBLU oder EBLU) gekennzeichnet, so dürfen die
 * Geometrien nicht vergrößert werden.
 */
public class CheckAUKMSchlagGeometryChangeCommand extends AbstractCommand implements UndoableMapCommand {

	private static final Logger logger = Logger.getLogger(CheckAUKMSchlagGeometryChangeCommand.class);
	
	private final EditToolHandler handler;
	
	private final Geometry newGeometry;

	private final SchlagSLLandwirt schlagToChange;
	
	private final EditToolFactory editToolFactory;
	
	private final BlackboardUtil blackboardUtil;
	
	private final ActiveMapLayer activeMapLayer;
	
	/**
	 * This object keeps state: retrieveInfoForSchlag must run before either query, because both
	 * queries read the fields it sets.
	 */
	private final SchlagAUKMInfo aukmInfo;	
	
	@Inject
	public CheckAUKMSchlagGeometryChangeCommand(@Assisted EditToolHandler handler, @Assisted Geometry newGeometry, 
			@Assisted SchlagSLLandwirt schlagToChange, EditToolFactory editToolFactory, 
			BlackboardUtil blackboardUtil, ActiveMapLayer activeMapLayer, 
			SchlagAUKMInfo aukmInfo) {
		this.handler = handler;
		this.newGeometry = newGeometry;
		this.schlagToChange = schlagToChange;
		this.editToolFactory = editToolFactory;
		this.blackboardUtil = blackboardUtil;
		this.activeMapLayer = activeMapLayer;
		this.aukmInfo = aukmInfo;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// This call must come first because it sets the current and original field that both
		// checks compare. It can throw IOException from the feature store access.
		aukmInfo.retrieveInfoForSchlag(schlagToChange);

		// The full change ban is checked first, so the expansion check runs only when that ban is
		// not set.
		if (aukmInfo.isGeometryChangeForbidden()) {
			logger.debug("AUKM-Schlaggeometrie darf nicht ge\u00e4ndert werden! " + schlagToChange);			
			// The blackboards are cleared using the handler's current geometry and the active
			// field layer.
			blackboardUtil.cleanEditManagerAndBlackboards(handler.getCurrentGeom(), 
					activeMapLayer.getActiveSchlagLayer());
						
			
		} else if (aukmInfo.isGeometryExpansionForbidden()) {
			logger.debug("AUKM-Schlaggeometrie darf nicht vergr\u00f6\u00dfert werden! " + schlagToChange);
			// The second command is built here and run at once with the same monitor.
			UndoableMapCommand rollbackSchlagGeometryExpansionCommand = editToolFactory.createCheckForbiddenSchlagGeometryExpansionCommand(
					handler, newGeometry, schlagToChange);
			rollbackSchlagGeometryExpansionCommand.run(monitor);				
		}
	}
	
	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * Left empty, so undoing this command does not revert the cleanup or the second command it
	 * ran.
	 */
	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
	}
	
}
