package de.evvomex.invekos.gisap.consistency;

import java.awt.Color;

/**
 * CheckResultFactory für Konsistenzchecks, deren Ergebnisse als Fehler
 * rot dargestellt werden.
 */
public class ErrorCheckResultFactory extends ColoringCheckResultFactory {
	/**
	 * Passes red to the base class, so these results are shown in red.
	 */
	public ErrorCheckResultFactory() {
		super(Color.RED);
	}
}
