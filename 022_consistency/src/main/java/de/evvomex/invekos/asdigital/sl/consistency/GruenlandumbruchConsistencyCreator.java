/*
 * Declares a single factory method producing a GruenlandumbruchChecker.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

public interface GruenlandumbruchConsistencyCreator
{
    GruenlandumbruchChecker createGruenlandumbruchChecker();
}
