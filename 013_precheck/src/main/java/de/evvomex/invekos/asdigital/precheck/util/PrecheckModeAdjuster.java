/*
 * Hook for adjusting precheck mode in the current session; does nothing by default.
 */
package de.evvomex.invekos.asdigital.precheck.util;

public interface PrecheckModeAdjuster {

	public default void adjustPrecheckModeInCurrentSession() {};

}
