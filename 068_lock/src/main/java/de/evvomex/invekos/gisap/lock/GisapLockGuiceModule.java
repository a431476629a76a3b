/*
 * Asks Guice to fill the static instance fields of the four lock classes, which their getInstance
 * methods then return.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.AbstractModule;

public class GisapLockGuiceModule extends AbstractModule {

  @Override
  protected void configure() {
    requestStaticInjection(UserSpecificLockFile.class);
    requestStaticInjection(UpdatesLockFile.class);
    requestStaticInjection(AppStartedLockFile.class);
    requestStaticInjection(UserSpecificLockFileHandler.class);
  }

}
