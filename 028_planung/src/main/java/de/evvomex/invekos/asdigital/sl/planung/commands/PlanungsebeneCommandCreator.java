/*
 * Declares one factory method that builds a delete command for the Antragsschlag of a
 * Planungsschlag on a given layer.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;

import org.locationtech.udig.project.ILayer;

public interface PlanungsebeneCommandCreator {
	
	DeleteAntragsschlagInPlanungsebeneCommand createDeleteAntragsschlagInPlanungsebeneCommand(Planungsschlag planungsschlag, ILayer planungsschlagLayer);

}
