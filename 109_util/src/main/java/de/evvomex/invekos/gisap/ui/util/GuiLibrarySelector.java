package de.evvomex.invekos.gisap.ui.util;

/** 
 * Interface for selection of GUI-Library that will be used in certain situations. 
 *
 */
public interface GuiLibrarySelector {

	/**
	 * Defaults to SWT; implementations override this to choose Swing instead.
	 */
	default boolean useSWT() {
		return true;
	}
}
