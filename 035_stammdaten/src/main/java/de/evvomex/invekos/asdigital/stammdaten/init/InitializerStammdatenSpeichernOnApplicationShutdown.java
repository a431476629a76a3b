/*
 * When initialize runs, it adds the stammdaten shutdown handler to the application's shutdown
 * listeners, so that handler is tied to application shutdown.
 */
package de.evvomex.invekos.asdigital.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.StammdatenSpeichernOnApplicationShutdown;
import de.evvomex.invekos.gisap.ApplicationShutdownListeners;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerStammdatenSpeichernOnApplicationShutdown implements Initializer {

  private ApplicationShutdownListeners applicationShutdownListeners;
  private StammdatenSpeichernOnApplicationShutdown stammdatenSpeichernOnApplicationShutdown;

  @Inject
  public InitializerStammdatenSpeichernOnApplicationShutdown(ApplicationShutdownListeners applicationShutdownListeners,
      StammdatenSpeichernOnApplicationShutdown stammdatenSpeichernOnApplicationShutdown) {
    this.applicationShutdownListeners = applicationShutdownListeners;
    this.stammdatenSpeichernOnApplicationShutdown = stammdatenSpeichernOnApplicationShutdown;
  }

  @Override
  public void initialize() throws Exception {
    // Nothing is registered until initialize runs; constructing this class only stores the two
    // injected objects.
    applicationShutdownListeners.addListener(stammdatenSpeichernOnApplicationShutdown);
  }
}
