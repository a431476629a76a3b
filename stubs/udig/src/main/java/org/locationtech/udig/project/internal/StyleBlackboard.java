/* Stand-in for the uDig platform (not the real library): the styles of a layer by style id, with the selected ones. */
package org.locationtech.udig.project.internal;

public class StyleBlackboard extends Blackboard {

	private String[] selected = new String[0];

	public void setSelected(String[] ids) {
		selected = ids == null ? new String[0] : ids.clone();
	}

	public String[] getSelected() {
		return selected.clone();
	}

	public boolean isSelected(String id) {
		for (String s : selected) {
			if (s.equals(id)) {
				return true;
			}
		}
		return false;
	}
}
