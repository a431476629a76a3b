/* Stand-in for the uDig platform (not the real library): a map command that can be rolled back (goes onto the undo stack). */
package org.locationtech.udig.project.command;

public interface UndoableMapCommand extends MapCommand, UndoableCommand {
}
