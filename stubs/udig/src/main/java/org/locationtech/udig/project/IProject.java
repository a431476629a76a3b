/* Stand-in for the uDig platform (not the real library): a project that holds maps and runs commands. */
package org.locationtech.udig.project;

import java.net.URL;
import java.util.List;

import org.locationtech.udig.project.command.Command;

public interface IProject {

	URL getID();

	<E> List<E> getElements(Class<E> type);

	void sendSync(Command command);
}
