/*
 * Prepares recovery after a serious fault through three injected collaborators. The first is asked
 * to create the delWspc file. The second gets the restart flag and the message text. The third
 * receives the restartApplication call. startSelfRecovery performs only the first two steps;
 * restartApplication must be called separately. A static instance filled by Guice lets code
 * outside injection reach it.
 */
package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;

import org.apache.log4j.Logger;

public class SelfRecoveryManager
{

    private DeleteWorkspaceFile deleteWorkspaceFile;
    private ApplicationCloseRestartController applicationController;
    private ApplicationRestarter applicationRestarter;
    
    
    /**
     * Stays null until the injector processes the static injection that UtilGuiceModule requests
     * for this class, so getInstance returns null before then.
     */
    @Inject
    private static SelfRecoveryManager instance;

    private Logger logger = Logger.getLogger(SelfRecoveryManager.class);


    @Inject
    public SelfRecoveryManager(DeleteWorkspaceFile deleteWorkspaceFile, 
                               ApplicationCloseRestartController applicationController,
                               ApplicationRestarter applicationRestarter)
    {
        this.deleteWorkspaceFile = deleteWorkspaceFile;
        this.applicationController = applicationController;
        this.applicationRestarter = applicationRestarter;
    }
    
    
    /**
     * Diese Methode bereitet den vollständigen Selbstheilungsprozess für die 
     * Anwendung vor: sie fordert die Löschung der Workspace-Datei an und
     * markiert die Anwendung für einen Neustart.
     */
    public void startSelfRecovery()
    {
        logger.info(" ::: STARTE SELBSTHEILUNGSPROZESS ::: ");
        
        /* 1. zuerst die delWspc-Datei erzeugen
         * 2. den Neustart der Applikation vorbereiten */
        logger.info("Erzeugung der 'delWspc'-Datei");
        triggerWorkspaceDeletion();
        
        logger.info("Veranlasse den Neustart der Anwendung");
        prepareApplicationRestart();
    }

    
    private void prepareApplicationRestart()
    {
        // Only marks the controller and stores the text; nothing is restarted here.
        applicationController.setRestartNeeded(true);
        
        // The German text tells the user that the application will restart once OK is pressed, and
        // points to support for recurring problems.
        String msg = "Beim Start der FNN-Ansicht wurde ein schwerwiegendes " +
                "Problem festgestellt." +
                " Um einen möglichen Datenverlust oder die Beschädigung " +
                "vorhandener Daten zu verhindern, muss die Anwendung " +
                "automatisch neu gestartet werden. Wenn Sie auf 'OK' drücken " + 
                "wird der Neustart durchgeführt. " +
                "\n\n"+
                "Bei anhaltenden Problemen wenden Sie sich bitte an " +
                "den Support.";
        
        applicationController.setRestartMessage(msg);        
    }
    
    
    public void restartApplication()
    {
        applicationRestarter.restartApplication();
    }
    
    
    /**
     * Being public, it can be called on its own, which requests the deletion without marking a
     * restart.
     */
    public void triggerWorkspaceDeletion()
    {
        logger.info("Erzeugung der delWspc-Datei wurde angefordert");
        deleteWorkspaceFile.createDelWspcFile();
    }


    // nur für die statischen Injections
    public static SelfRecoveryManager getInstance()
    {
        return instance;
    }
    
    
    
}
