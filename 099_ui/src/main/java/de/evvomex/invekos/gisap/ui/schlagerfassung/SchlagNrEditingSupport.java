/*
 * Column editing support that turns a typed Schlag number into an Integer domain value and applies
 * it to the row's Schlag object through an undoable map command, rather than writing into the row
 * directly. The base class receives the viewer, field name, editing policy, number handler and
 * table view part; this class only decides how the new value gets stored.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.BearbeitungsmodusEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import org.eclipse.jface.viewers.TableViewer;
import org.locationtech.udig.project.command.UndoableMapCommand;

/**
 * EditingSupport für die Schlagnummer-Spalte. Die neue Schlagnummer wird über ein Map-Command gesetzt.
 */
public class SchlagNrEditingSupport extends AbstractSchlagNrEditingSupport {

    private final EditCommandFactory editCommandFactory;
    private final ActiveMapCommandExecutor commandExecutor;

    @Inject
    public SchlagNrEditingSupport(@Assisted TableViewer viewer, @Assisted String fieldName, EditCommandFactory editCommandFactory, BearbeitungsmodusEditingPolicy simpleEditingPolicy,
            SchlagnummerGuiIOHandler schlagnummerGuiIOHandler, ActiveMapCommandExecutor commandExecutor, @Assisted TabellenViewPart tabellenViewPart) {
        super(viewer, fieldName, simpleEditingPolicy, schlagnummerGuiIOHandler, tabellenViewPart);
        this.editCommandFactory = editCommandFactory;
        this.commandExecutor = commandExecutor;
    }

    @Override
    protected void setSchlagNummerInTableRowObject(TableContentRow<?> tableRow, String schlagnummerAsString) {
        // Unchecked cast: rows in this column are assumed to wrap Schlag objects, and a row
        // wrapping another type fails with ClassCastException once its wrapped object is passed to
        // the factory.
        @SuppressWarnings("unchecked")
        TableContentRow<Schlag> schlagRowObject = (TableContentRow<Schlag>) tableRow;
        UndoableMapCommand setSchlagnutzungCommand = editCommandFactory.createSetSchlagNrCommand(schlagRowObject.getWrappedObject(), schlagnummerGuiIOHandler.convertToDomainValue(schlagnummerAsString));
        // Sent asynchronously, so the row object can still hold the old number when this method
        // returns; the change and its undo both go through the command executor.
        commandExecutor.sendCommandASync(setSchlagnutzungCommand);
    }


}
