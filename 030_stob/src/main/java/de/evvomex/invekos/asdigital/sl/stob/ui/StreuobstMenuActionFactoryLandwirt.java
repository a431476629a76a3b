package de.evvomex.invekos.asdigital.sl.stob.ui;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.asdigital.sl.stob.domainobjects.StreuobstbaumLandwirtAttributeMapper;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Diese Klasse erzeugt <code>IAction</code> Instanzen fuer Menueeintraege der Anwendung.
 */
public class StreuobstMenuActionFactoryLandwirt {

    
    private final ActiveMapCommandExecutor mapCommandExecutor;
    private final CommandFactory commandFactory;
    private final StreuobstbaumLandwirtAttributeMapper attributeMapper;
    private final ApplicationManager applicationManager;
    private final FeatureStoreProviderStob featureStoreProvider;

    
    @Inject
    public StreuobstMenuActionFactoryLandwirt (final ActiveMapCommandExecutor mapCommandExecutor, final CommandFactory commandFactory, 
            final StreuobstbaumLandwirtAttributeMapper attributeMapper, ApplicationManager applicationManager, FeatureStoreProviderStob featureStoreProvider) {
        this.mapCommandExecutor = mapCommandExecutor;
        this.commandFactory = commandFactory;
        this.attributeMapper = attributeMapper;
        this.applicationManager = applicationManager;
        this.featureStoreProvider = featureStoreProvider;
    }

    /**
     * Erzeugt eine Action, die alle Baeume zur Auszahlung beantragt
     * @return die erzeugte Action
     */
    public IAction createAlleBaeumeZurAuszahlungBeantragenAction() {
        // Mentions the missing undo because the command skips undo.
        final String toolTipText =
                "Setzt für jeden Baum in der Tabelle das Häkchen in Spalte \"Auszahlungsantrag\". " +
                "ACHTUNG: Diese Aktion kann außer durch Verwerfen aller seit dem letzten gemachten "+
                "Änderungen nicht rückgängig gemacht werden";
        // The attribute name is read from the mapper once, when the action is created, and stays
        // fixed in the action.
        IAction alleBaeumeZurAuszahlungBeantragenAction = 
                createAlleBaeumeMenuItem("Alle Bäume zur Auszahlung beantragen", attributeMapper.getAuszahlungAttribute(), toolTipText);
        return alleBaeumeZurAuszahlungBeantragenAction;
    }

    

    /**
     * Erzeugt eine Action, die in allen Streuobstbaum Features das angegebene Attribut auf "j" setzt
     * 
     * @param menuText ist der Text im Menueeintrag
     * @param featureAttributeName ist der Namen des Attributs, welches in allen Features gesetzt werden soll
     * @param toolTipText ist der Text des Tooltip, der erscheint, wenn man mit der Maus auf den Menueeintrag faehrt
     * @return die erzeugte Action
     */
    private IAction createAlleBaeumeMenuItem(String menuText, String featureAttributeName, String toolTipText) {
        // The anonymous action captures featureAttributeName, so the parameter must stay
        // effectively final.
        IAction alleBaeumeAction = new Action() {
            @Override
            public void run() {
                // The command and the feature store lookup are built anew on every run, so each
                // click acts on the store current at that moment rather than the one present when
                // the action was created.
                MapCommand setAttributeValueForAllFeaturesCommand = StreuobstMenuActionFactoryLandwirt.this.commandFactory.createSetAttributeValueForAllFeaturesCommand(
                		StreuobstMenuActionFactoryLandwirt.this.featureStoreProvider.getStobFeatureStore(), featureAttributeName, "j");
                // Runs synchronously behind a progress dialog and leaves no undo entry, so the
                // only way back is to discard all changes since the last save, as the tooltip
                // warns.
                StreuobstMenuActionFactoryLandwirt.this.mapCommandExecutor.executeSyncInProgessDialogWithoutUndo(setAttributeValueForAllFeaturesCommand);
            }
        };
        alleBaeumeAction.setText(menuText);
        alleBaeumeAction.setToolTipText(toolTipText);
        return alleBaeumeAction;
    }

}
