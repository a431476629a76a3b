/*
 * Asks Guice to inject LoginFactory's static members when an injector is built from this module.
 */
package de.evvomex.invekos.asdigital.login.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.login.LoginFactory;

public class AsDigitalLoginGuiceModule
extends AbstractModule
{
  @Override
  protected void configure()
  {
    requestStaticInjection(LoginFactory.class);
  }
}
