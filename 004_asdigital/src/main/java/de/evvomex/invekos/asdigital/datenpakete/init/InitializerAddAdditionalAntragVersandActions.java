/*
 * Registers the Antrag-specific send actions into the container bound with the @Antrag qualifier,
 * sorting them by phase: before the send without sync, at the front of the before-send list,
 * before the package send, and after the send as mandatory, front or trailing actions. Guice
 * supplies every action through the constructor, which only stores them. initialize() does all the
 * registration and also builds the one action that is not injected, the Sendebestaetigung action,
 * from the factory. The same toggle-button action is registered twice, once before the send and
 * once as a mandatory action after it. Within each phase the container receives the actions in the
 * order written here.
 */
package de.evvomex.invekos.asdigital.datenpakete.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.actions.AsIdLockedCheckAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.ChecksummenPruefAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.CreateAdditionalAntragFilesAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.DeleteProfileFilesAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.FnnBearbeitungsmodusBeendenAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.FnnPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.GaDatenFillAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.GaInitializationAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.GaPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.MoveAntragspaketAfterSuccessfullVersand;
import de.evvomex.invekos.asdigital.datenpakete.actions.OpenAdditionalFilesAfterVersandAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.QuerpruefungenCheckAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.SchreibeGaAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.ShowAntragErstellenDialogAction;
import de.evvomex.invekos.asdigital.datenpakete.actions.ToggleAntragSendenButtonAction;
import de.evvomex.invekos.asdigital.datenpakete.antrag.Antrag;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.ShowAndSaveSendebestaetigungAction;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAdditionalAntragVersandActions implements Initializer {

    private AdditionalPaketVersandActionContainer additionalActions;
	private DeleteProfileFilesAction deleteProfilFilesAction;
	private SchreibeGaAction schreibeGaAction;
	private GaPlausistatusCheckAction gaPlausistatusCheckAction;
	private ChecksummenPruefAction checksummenPruefAction;
	private FnnBearbeitungsmodusBeendenAction fnnBearbeitungsmodusBeendenAction;
	private GaInitializationAction gaInitializationAction;
	private ToggleAntragSendenButtonAction toggleAntragSendenButtonAction;
	private AsIdLockedCheckAction asidLockedCheckAction;
	private QuerpruefungenCheckAction querpruefungenCheckAction;
	private FnnPlausistatusCheckAction fnnPlausistatusCheckAction;
	private ShowAntragErstellenDialogAction showAntragErstellenDialogAction;
	private GaDatenFillAction gaDatenFillAction;
	private MoveAntragspaketAfterSuccessfullVersand moveAntragspaketAfterSuccessfullVersand;
	private CreateAdditionalAntragFilesAction createAdditionalAntragFilesAction;
	private OpenAdditionalFilesAfterVersandAction openAdditionalFilesAfterVersandAction;
	private DatenpaketVersandFactory datenpaketVersandFactory;
	private DatenpaketVersandInformation datenpaketVersandInformation;

    @Inject
    public InitializerAddAdditionalAntragVersandActions(@Antrag AdditionalPaketVersandActionContainer additionalActionsParm, 
        DeleteProfileFilesAction deleteProfilFilesActionParm,
    	SchreibeGaAction schreibeGaActionParm,
    	GaPlausistatusCheckAction gaPlausistatusActionParm,
    	ChecksummenPruefAction checksummenPruefActionParm,
    	FnnBearbeitungsmodusBeendenAction fnnBearbeitungsmodusBeendenActionParm,
    	GaInitializationAction gaInitializationActionParm,
    	ToggleAntragSendenButtonAction toggleAntragSendenButtonActionParm,
    	AsIdLockedCheckAction asidLockedCheckActionParm,
    	QuerpruefungenCheckAction querpruefungenCheckActionParm,
    	FnnPlausistatusCheckAction fnnPlausistatusCheckAction,
    	ShowAntragErstellenDialogAction showAntragErstellenDialogActionParm, 
    	GaDatenFillAction gaDatenFillActionParm,
    	MoveAntragspaketAfterSuccessfullVersand moveAntragspaketAfterSuccessfullVersandParm,
    	CreateAdditionalAntragFilesAction createAdditionalAntragFilesActionParm,
    	OpenAdditionalFilesAfterVersandAction openAdditionalFilesAfterVersandActionParm,
    	DatenpaketVersandFactory datenpaketVersandFactoryParm,
    	@Antrag DatenpaketVersandInformation datenpaketVersandInformationParm
    	) 
    {
    	this.additionalActions = additionalActionsParm;
    	this.deleteProfilFilesAction = deleteProfilFilesActionParm;
    	this.schreibeGaAction = schreibeGaActionParm;
    	this.checksummenPruefAction = checksummenPruefActionParm;
    	this.fnnBearbeitungsmodusBeendenAction = fnnBearbeitungsmodusBeendenActionParm;
    	this.gaInitializationAction = gaInitializationActionParm;
    	this.toggleAntragSendenButtonAction = toggleAntragSendenButtonActionParm;
    	this.asidLockedCheckAction = asidLockedCheckActionParm;
    	this.querpruefungenCheckAction = querpruefungenCheckActionParm;
    	this.gaPlausistatusCheckAction = gaPlausistatusActionParm;
    	// The parameter has the same name as the field, so this. is required here; without it the
    	// parameter would be assigned to itself and the field would stay null.
    	this.fnnPlausistatusCheckAction = fnnPlausistatusCheckAction;
    	this.showAntragErstellenDialogAction = showAntragErstellenDialogActionParm;
    	this.gaDatenFillAction = gaDatenFillActionParm;
    	this.moveAntragspaketAfterSuccessfullVersand = moveAntragspaketAfterSuccessfullVersandParm;
    	this.createAdditionalAntragFilesAction = createAdditionalAntragFilesActionParm;
    	this.openAdditionalFilesAfterVersandAction = openAdditionalFilesAfterVersandActionParm;
    	this.datenpaketVersandFactory = datenpaketVersandFactoryParm;
     	this.datenpaketVersandInformation = datenpaketVersandInformationParm;
    }

    @Override
    public void initialize() throws Exception {
    	
    	// The same instance is added again below as a mandatory action after the package send, so
    	// it takes part in both phases.
    	additionalActions.addAdditionalActionsBeforeVersandWithoutSync(toggleAntragSendenButtonAction);
    	
    	// First action to execute before versand
    	additionalActions.addActionBeforeVersandOnFirstPosition(deleteProfilFilesAction);
     	// These three front-position calls reach the container in this order; keep the sequence in
     	// mind when adding another front action, because it decides the order they are handed
     	// over.
     	additionalActions.addActionBeforeVersandOnFirstPosition(gaInitializationAction);
    	additionalActions.addActionBeforeVersandOnFirstPosition(asidLockedCheckAction);
    		
        // Additional actions before paketversand
    	additionalActions.addAdditionalActionBeforePaketversand(querpruefungenCheckAction);
    	additionalActions.addAdditionalActionBeforePaketversand(fnnBearbeitungsmodusBeendenAction);
    	additionalActions.addAdditionalActionBeforePaketversand(schreibeGaAction);
    	additionalActions.addAdditionalActionBeforePaketversand(gaPlausistatusCheckAction);
    	additionalActions.addAdditionalActionBeforePaketversand(fnnPlausistatusCheckAction);
    	additionalActions.addAdditionalActionBeforePaketversand(checksummenPruefAction);
    	additionalActions.addAdditionalActionBeforePaketversand(gaDatenFillAction);
    	
    	// Built by the factory from the Antrag versand information instead of being injected, so
    	// this action is tied to that information object.
    	ShowAndSaveSendebestaetigungAction sendebestaetigungAction = 
        		datenpaketVersandFactory.createShowAndSaveSendebestaetigungAction(datenpaketVersandInformation);
    			
    	// Sendebestaetigung write has highest priority
    	additionalActions.addMandatoryActionAfterVersandOnFirstPosition(sendebestaetigungAction);
    	
    	// This is the second registration of the toggle action; the first is the before-send
    	// registration without sync at the top of this method.
    	additionalActions.addMandatoryAdditionalActionAfterPaketversand(toggleAntragSendenButtonAction);
    	
    	// First actions to execute after versand
    	additionalActions.addActionAfterVersandOnFirstPosition(moveAntragspaketAfterSuccessfullVersand);

    	// Last actions to execute after success
    	additionalActions.addAdditionalActionAfterPaketversand(createAdditionalAntragFilesAction);
    	// Registered after the action that creates the additional files, so the action that opens
    	// them comes later in this phase.
    	additionalActions.addAdditionalActionAfterPaketversand(openAdditionalFilesAfterVersandAction);
     }
    
}
