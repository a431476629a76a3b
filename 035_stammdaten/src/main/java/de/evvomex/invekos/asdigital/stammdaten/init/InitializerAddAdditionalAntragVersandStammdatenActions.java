/*
 * Hooks the stammdaten plausibility check and the stammdaten write action into the sending of
 * Antrag packages. When initialize runs, both are added to the before-send actions of the
 * container bound under the Antrag qualifier.
 */
package de.evvomex.invekos.asdigital.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.Antrag;
import de.evvomex.invekos.asdigital.stammdaten.actions.SchreibeSdAction;
import de.evvomex.invekos.asdigital.stammdaten.actions.StammdatenPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAdditionalAntragVersandStammdatenActions implements Initializer {

  private AdditionalPaketVersandActionContainer additionalActions;
  private StammdatenPlausistatusCheckAction stammdatenPlausistatusAction;
  private SchreibeSdAction schreibeSdAction;

  /**
   * The container parameter carries the Antrag qualifier, so Guice supplies the Antrag binding
   * here rather than the Stammdaten singleton that the stammdaten Guice module provides.
   */
  @Inject
  public InitializerAddAdditionalAntragVersandStammdatenActions(@Antrag AdditionalPaketVersandActionContainer additionalActions,
      StammdatenPlausistatusCheckAction stammdatenPlausistatusAction, SchreibeSdAction schreibeSdAction) {
    this.additionalActions = additionalActions;
    this.stammdatenPlausistatusAction = stammdatenPlausistatusAction;
    this.schreibeSdAction = schreibeSdAction;
  }

  @Override
  public void initialize() throws Exception {
    // The actions are added one after another, check first; swapping these calls changes the order
    // in which they are registered.
    additionalActions.addAdditionalActionBeforePaketversand(stammdatenPlausistatusAction);
    additionalActions.addAdditionalActionBeforePaketversand(schreibeSdAction);
  }
}
