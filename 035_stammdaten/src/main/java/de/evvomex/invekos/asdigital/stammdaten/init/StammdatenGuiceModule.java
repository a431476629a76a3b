/*
 * Supplies the Guice bindings for the stammdaten module. It has Guice fill the static injected
 * members of StammdatenActivationUtil and StammdatenManager. It also provides the
 * Stammdaten-qualified action container, executor and send information.
 */
package de.evvomex.invekos.asdigital.stammdaten.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenActivationUtil;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;

public class StammdatenGuiceModule extends AbstractModule {
  @Override
  protected void configure() {
    // Static injection happens when an injector is created with this module, so those classes'
    // static fields stay unset before then.
    requestStaticInjection(new Class[] {StammdatenActivationUtil.class});
    requestStaticInjection(new Class[] {StammdatenManager.class});
  }

  /**
   * The singleton scope makes the initializer that adds actions and every executor built below
   * share one container per injector.
   */
  @Provides
  @Stammdaten
  @Singleton
  private AdditionalPaketVersandActionContainer createAdditionalPaketVersandActionContainer() {
    return new AdditionalPaketVersandActionContainer();
  }

  /**
   * This provider has no scope, so each injection creates a new executor from the factory, but
   * each one wraps the same singleton container.
   */
  @Provides
  @Stammdaten
  private AdditionalPaketVersandActionsExecutor createStammdatenActionsExecutor(DatenpaketVersandFactory datenpaketVersandFactory,
      @Stammdaten AdditionalPaketVersandActionContainer specificActions) {
    return datenpaketVersandFactory.createAdditionalPaketVersandActionsExecutor(specificActions);
  }

  @Provides
  @Stammdaten
  @Singleton
  private DatenpaketVersandInformation createDatenpaketVersandInformation() {
    return new DatenpaketVersandInformation();
  }
}
