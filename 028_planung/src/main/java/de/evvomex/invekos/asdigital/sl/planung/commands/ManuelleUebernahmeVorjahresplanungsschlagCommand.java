/*
 * Takes the Vorjahr Planungsschläge selected in the manual-takeover layer, turns each one not yet
 * taken over into a new Antragsschlag, and records the new Antragsschlag's ID on the matching
 * Planungsschlag in the Vorjahr Ebene.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresplanungImporter;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;

public class ManuelleUebernahmeVorjahresplanungsschlagCommand extends AbstractCommand {

	/**
	 * This selection and the Ebene below both come from the ManuelleUebernahmeVorjahrPlanungsebene
	 * binding, so IDs from the selection are looked up in that same Ebene.
	 */
	private final DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInManuellUebernahmeLayerSelection;
	private final VorjahresplanungImporter antragsschlagFromPlanungSetter;
	private final SchlagEbene<Planungsschlag> vorjahresPlanungsschlaege;

	@Inject
	public ManuelleUebernahmeVorjahresplanungsschlagCommand(
			@ManuelleUebernahmeVorjahrPlanungsebene DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInManuellUebernahmeLayerSelection,
			VorjahresplanungImporter antragsschlagFromPlanungSetter,
			@ManuelleUebernahmeVorjahrPlanungsebene SchlagEbene<Planungsschlag> vorjahresPlanungsschlaege) {
		this.planungsschlaegeInManuellUebernahmeLayerSelection = planungsschlaegeInManuellUebernahmeLayerSelection;
		this.antragsschlagFromPlanungSetter = antragsschlagFromPlanungSetter;
		this.vorjahresPlanungsschlaege = vorjahresPlanungsschlaege;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		Collection<Planungsschlag> manuellUebernehmbarePlanungsschlaege;
		// The selection is read once per run, and an empty selection creates nothing.
		manuellUebernehmbarePlanungsschlaege = planungsschlaegeInManuellUebernahmeLayerSelection
				.getSelectedDomainObjects();

		if (manuellUebernehmbarePlanungsschlaege.size() > 0) {
			for (Planungsschlag manuellUebernehmbarerPlanungsschlag : manuellUebernehmbarePlanungsschlaege) {
				// Schläge already taken over are skipped and get no second Antragsschlag; for
				// example three selected with one already taken over give two new Antragsschläge
				// and two recorded IDs.
				if (!manuellUebernehmbarerPlanungsschlag.isUebernommen()) {
					SchlagSLLandwirt neuerAntragsschlag = antragsschlagFromPlanungSetter
							.addNewAntragsschlagFor(manuellUebernehmbarerPlanungsschlag);
					// The ID is written on the instance the Ebene holds under the same ID, which
					// must exist, or the following call throws NullPointerException.
					Planungsschlag planungsschlagFromStore = vorjahresPlanungsschlaege
							.getByID(manuellUebernehmbarerPlanungsschlag.getID());
					planungsschlagFromStore.assignUebernommenAlsAntragsschlagID(neuerAntragsschlag.getID());
				}
			}

		}
	}

	@Override
	public String getName() {
		return "Manuelle Übernahme Vorjahresplanungsschläge";
	}
}
