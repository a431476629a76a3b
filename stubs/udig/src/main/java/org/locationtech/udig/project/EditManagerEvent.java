/* Stand-in for the uDig platform (not the real library): an edit manager event with the type codes the product compares. */
package org.locationtech.udig.project;

public class EditManagerEvent {

	public static final int EDIT_FEATURE = 0;
	public static final int EDIT_LAYER = 1;
	public static final int SELECTED_LAYER = 5;
	public static final int PRE_COMMIT = -2;
	public static final int POST_COMMIT = -1;
	public static final int PRE_ROLLBACK = -3;
	public static final int POST_ROLLBACK = -4;

	private final int type;
	private final Object newValue;

	/**
	 * Source and old value are dropped here; uDig's event keeps and returns both.
	 */
	public EditManagerEvent(IEditManager source, int type, Object newValue, Object oldValue) {
		this.type = type;
		this.newValue = newValue;
	}

	public int getType() {
		return type;
	}

	public Object getNewValue() {
		return newValue;
	}
}
