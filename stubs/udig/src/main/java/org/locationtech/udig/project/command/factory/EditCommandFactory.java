/* Stand-in for the uDig platform (not the real library): makes the edit commands (commit, rollback, add feature, edit feature). */
package org.locationtech.udig.project.command.factory;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.edit.AddFeatureCommand;
import org.locationtech.udig.project.internal.commands.edit.CommitCommand;
import org.locationtech.udig.project.internal.commands.edit.RollbackCommand;
import org.locationtech.udig.project.internal.commands.edit.SetEditFeatureCommand;
import org.opengis.feature.simple.SimpleFeature;

public class EditCommandFactory {

	private static final EditCommandFactory INSTANCE = new EditCommandFactory();

	public static EditCommandFactory getInstance() {
		return INSTANCE;
	}

	public MapCommand createCommitCommand() {
		return new CommitCommand();
	}

	public MapCommand createRollbackCommand() {
		return new RollbackCommand();
	}

	public UndoableMapCommand createAddFeatureCommand(SimpleFeature feature, ILayer layer) {
		return new AddFeatureCommand(feature, layer);
	}

	public UndoableMapCommand createSetEditFeatureCommand(SimpleFeature feature, ILayer layer) {
		return new SetEditFeatureCommand(feature, layer);
	}

	public UndoableMapCommand createNullEditFeatureCommand() {
		return new SetEditFeatureCommand(null, null);
	}
}
