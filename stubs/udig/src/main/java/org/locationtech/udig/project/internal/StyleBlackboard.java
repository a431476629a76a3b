/* Stand-in for the uDig platform (not the real library): the styles of a layer by style id; the selection of styles is not kept. */
package org.locationtech.udig.project.internal;

public class StyleBlackboard extends Blackboard {

	public void setSelected(String[] ids) {
	}
}
