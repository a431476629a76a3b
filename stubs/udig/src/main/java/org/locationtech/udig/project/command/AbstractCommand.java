/* Stand-in for the uDig platform (not the real library): base of commands: keeps the map the command runs on. */
package org.locationtech.udig.project.command;

import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.Map;

public abstract class AbstractCommand implements MapCommand {

	protected Map map;

	@Override
	public void setMap(IMap map) {
		this.map = (Map) map;
	}

	@Override
	public Map getMap() {
		return map;
	}

	@Override
	public Command copy() {
		return null;
	}
}
