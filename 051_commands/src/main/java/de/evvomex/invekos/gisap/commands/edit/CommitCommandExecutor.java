package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.function.Supplier;

import org.locationtech.udig.project.command.MapCommand;

/**
 * Executes a commit command on the active map, but only after a commit
 * was requested via {@link #shouldCommit(boolean)}.
 */
public class CommitCommandExecutor {
	/**
	 * Defaults to false, so commit does nothing until shouldCommit(true) is called. It is not
	 * reset after a commit, so later calls commit again.
	 */
	private boolean mustCommit;
	private final ActiveMapCommandExecutor commandExecutor;
			
	@Inject
	public CommitCommandExecutor(ActiveMapCommandExecutor commandExecutor) {
		this.commandExecutor = commandExecutor;
	}
	
	/**
	 * Commits only if 'mustCommit' was set to true
	 */
	public void commit() {
		commitWithPreCommitAction(() -> { return true; });
	}
	
	
	/**
	 * Commits only if 'mustCommit' was set to true
	 */
	public void commitWithPreCommitAction(Supplier<Boolean> preCommitAction) {
		// The pre-commit action runs only when a commit is requested. A false result skips the
		// commit.
		if (mustCommit && preCommitAction.get()) {
			MapCommand commitCommand = org.locationtech.udig.project.command.factory.EditCommandFactory.getInstance().createCommitCommand();
			// Run synchronously and kept out of the undo history.
			commandExecutor.executeSyncWithoutUndo(commitCommand);		
		}
	}
	
	public void shouldCommit(boolean shouldCommit) {
		this.mustCommit = shouldCommit;
	}
}
