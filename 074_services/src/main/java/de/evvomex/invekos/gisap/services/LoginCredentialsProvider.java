/*
 * Supplies a user id, a year and three hash values, all as strings.
 */
package de.evvomex.invekos.gisap.services;

public interface LoginCredentialsProvider {

   String getUserId();
   String getYear();
   String getPasswordHash();
   String getInitialPasswordHash();
   String getUserIdHash();

}
