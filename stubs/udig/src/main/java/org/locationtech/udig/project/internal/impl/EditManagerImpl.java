/* Stand-in for the uDig platform (not the real library): the concrete edit manager class. */
package org.locationtech.udig.project.internal.impl;

import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Map;

public class EditManagerImpl extends EditManager {

	public EditManagerImpl(Map map) {
		super(map);
	}
}
