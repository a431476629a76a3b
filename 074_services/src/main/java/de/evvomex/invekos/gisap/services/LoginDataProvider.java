/*
 * Supplies an id to log in as and the login year as an int.
 */
package de.evvomex.invekos.gisap.services;

public interface LoginDataProvider {

   String getLoginAsId();
   int getLoginJahr();

}
