/*
 * Fixes the inherited colouring result factory to the colour blue.
 */
package de.evvomex.invekos.gisap.consistency;

import java.awt.Color;

public class WarningCheckResultFactory extends ColoringCheckResultFactory {

	public WarningCheckResultFactory() {
		super(Color.BLUE);
	}	
}
