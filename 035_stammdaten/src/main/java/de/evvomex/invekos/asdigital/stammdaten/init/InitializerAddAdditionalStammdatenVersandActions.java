/*
 * Prepares the sending of Stammdaten packages. On initialize it registers the plausibility check
 * and the write action as before-send actions. It then builds a confirmation action from the
 * Stammdaten send information and places it in the mandatory after-send actions.
 * StammdatenGuiceModule binds the container and the send information as singletons, so the
 * executor that module provides wraps the same container this class fills.
 */
package de.evvomex.invekos.asdigital.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.stammdaten.actions.SchreibeSdAction;
import de.evvomex.invekos.asdigital.stammdaten.actions.StammdatenPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.ShowAndSaveSendebestaetigungAction;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAdditionalStammdatenVersandActions implements Initializer {

  private AdditionalPaketVersandActionContainer specificActions;
  private StammdatenPlausistatusCheckAction sdPlausistatusCheckAction;
  private DatenpaketVersandFactory datenpaketVersandFactory;
  private DatenpaketVersandInformation datenpaketVersandInformation;
  private SchreibeSdAction schreibeSdAction;

  @Inject
  public InitializerAddAdditionalStammdatenVersandActions(@Stammdaten AdditionalPaketVersandActionContainer specificActions,
      StammdatenPlausistatusCheckAction sdPlausistatusCheckAction, DatenpaketVersandFactory datenpaketVersandFactory,
      @Stammdaten DatenpaketVersandInformation datenpaketVersandInformation, SchreibeSdAction schreibeSdAction) {
    this.specificActions = specificActions;
    this.sdPlausistatusCheckAction = sdPlausistatusCheckAction;
    this.datenpaketVersandFactory = datenpaketVersandFactory;
    this.datenpaketVersandInformation = datenpaketVersandInformation;
    this.schreibeSdAction = schreibeSdAction;
  }

  @Override
  public void initialize() throws Exception {
    specificActions.addAdditionalActionBeforePaketversand(sdPlausistatusCheckAction);
    specificActions.addAdditionalActionBeforePaketversand(schreibeSdAction);
    // The confirmation action is built from the singleton send information, so it shares that
    // object with anything else that injects the Stammdaten-qualified
    // DatenpaketVersandInformation.
    ShowAndSaveSendebestaetigungAction sendebestaetigungAction =
        datenpaketVersandFactory.createShowAndSaveSendebestaetigungAction(datenpaketVersandInformation);
    // Unlike the two before-send actions, this one goes into the mandatory after-send group, at
    // its first position.
    specificActions.addMandatoryActionAfterVersandOnFirstPosition(sendebestaetigungAction);
  }
}
