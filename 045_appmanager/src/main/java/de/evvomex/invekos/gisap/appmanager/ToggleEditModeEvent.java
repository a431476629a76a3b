/*
 * Integer codes passed to fireEvent. Negative codes belong to switching off and positive codes to
 * switching on, except 10, which is sent just before the commit during switch-off. The event
 * object only wraps one code.
 */
package de.evvomex.invekos.gisap.appmanager;

/**
 * Events vom ApplicationManager.
 * 
 * 
 */
public class ToggleEditModeEvent {
	public static final int POST_EDITMODE_OFF = -2;
	public static final int PRE_EDITMODE_OFF = -1;
	public static final int TOGGLE_EDITMODE_CANCELED = 0;
	public static final int PRE_EDITMODE_ON = 1;
	public static final int POST_EDITMODE_ON = 2;
	public static final int PRE_UDIG_COMMIT_DURING_EDITMODE_OFF = 10;
	private final int type;

	public ToggleEditModeEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
