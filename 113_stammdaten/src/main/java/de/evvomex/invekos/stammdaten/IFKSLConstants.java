/*
 * Holds one constant: the initialization category string for this module.
 */
package de.evvomex.invekos.stammdaten;

public interface IFKSLConstants {

	final String INITIALIZATION_CATEGORY_SD = "IFK_SL";
}
