/* Stand-in for the uDig platform (not the real library): a command that works on a map. */
package org.locationtech.udig.project.command;

import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.Map;

public interface MapCommand extends Command {

	void setMap(IMap map);

	Map getMap();
}
