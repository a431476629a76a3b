/* Stand-in for the uDig platform (not the real library): makes basic map commands (add layer). */
package org.locationtech.udig.project.command.factory;

import java.util.Collections;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.AddLayersCommand;

public class BasicCommandFactory {

	public UndoableMapCommand createAddLayer(ILayer layer) {
		return new AddLayersCommand(Collections.singletonList(layer));
	}
}
