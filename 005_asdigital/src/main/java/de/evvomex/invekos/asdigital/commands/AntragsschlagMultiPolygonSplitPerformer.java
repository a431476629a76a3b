package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.commands.edit.SchlagMultiPolygonSplitPerformer;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.SchlagAttributeInitializer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.io.IOException;

import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Abstrakte Basis für das Speichern der beim Splitten entstehenden neuen Antragsschläge.<br />
 * <br />
 * Unterklassen können Aktionen vor und nach dem Speichern festlegen.
 * 
 *
 */
public abstract class AntragsschlagMultiPolygonSplitPerformer extends SchlagMultiPolygonSplitPerformer
{
    private final de.evvomex.invekos.gisap.commands.edit.EditCommandFactory editCommandFactory;
    private final ActiveMapCommandExecutor commandExecutor;
    private final SchlagAttributeInitializer schlagAttributeInitializer;
    

    public AntragsschlagMultiPolygonSplitPerformer(de.evvomex.invekos.gisap.commands.edit.EditCommandFactory editCommandFactory,
            ActiveMapCommandExecutor commandExecutor, 
            SchlagAttributeInitializer schlagAttributeInitializer)
    {
        this.editCommandFactory = editCommandFactory;
        this.commandExecutor = commandExecutor;
        this.schlagAttributeInitializer = schlagAttributeInitializer;
    }
    
    /**
     * Methode, in der Aktionen vor dem Speichern des ISchlag durchgeführt werden können. 
     * @param newSchlag der neue <code>ISchlag</code>,<br />
     *                  der direkt vor dem eigentlichen Speichern bearbeitet wird.
     */
    protected abstract void executePreSaveActions(ISchlag newSchlag);
    
    /**
     * Methode, in der Aktionen nach dem Speichern des ISchlag durchgeführt werden können. 
     * @param newSchlag der neue <code> Schlag </code>.
     */
    protected abstract void executePostSaveActions(ISchlag newSchlag);

    /**
     * Precondition: schlag must be a Schlag, because the cast below fails on any other ISchlag.
     */
    @Override
    protected void saveSchlag(ISchlag newSchlag, ISchlag schlag) throws IOException
    {
        /*
         * Hinweis: bestätigt-Attribut
         * 
         *    Der neue Teilschlag übernimmt den bestätigt-Status des alten Schlags.
         *    Nach dem Speichern wird der Standardwert wieder auf true gesetzt.
         */
        schlagAttributeInitializer.setBestaetigtAttributeDefaultValue(
                ((Schlag)schlag).isBestaetigt());
        
        // Pre-save actions run before the try, so the finally block, including the post-save
        // actions, is reached only if they return normally.
        executePreSaveActions(newSchlag);
        try
        {
            MapCommand addSchlagCommand = 
                    editCommandFactory.createAddAntragsschlagToStoreCommand(
                    (SimpleFeature)newSchlag.getWrappedFeature());
            
            // Runs synchronously and records no undo step, so the new Schlag is in the store
            // before the finally block runs.
            commandExecutor.executeSyncWithoutUndo(addSchlagCommand);
        }
        finally
        {
            // Runs even if saving throws, so later new Schläge get the default true again.
            // Post-save actions run after a failed save as well.
            schlagAttributeInitializer.setBestaetigtAttributeDefaultValue(true);
            executePostSaveActions(newSchlag);
        }
    }
}
