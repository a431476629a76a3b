package de.evvomex.invekos.ifkplugin;

/**
 * Constants for the IFK plugin.
 * 
 *
 */
public interface IFKConstants {
	/**
	 * Initialization category of the IFK plugin.
	 */
	public static final String INITIALIZATION_CATEGORY_IFK = "IFK";
}
