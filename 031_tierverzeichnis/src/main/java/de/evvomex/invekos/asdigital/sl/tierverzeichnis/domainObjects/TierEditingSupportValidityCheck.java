/*
 * Single-method check that the Tierverzeichnis editing supports run on the entered text before
 * writing it; the setup factory supplies it as a lambda.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

public interface TierEditingSupportValidityCheck
{

    boolean isValid(String newValue);

}
