package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;

/**
 * Klasse, welche Zugriff auf alle fehlgeschlagenen und erfolgreichen
 * (Nachbearbeitungs-)Updates erlaubt
 */
@Singleton
public class UpdateErrorHandler {

    /**
     * Keyed by update name. Adding the same name again replaces the previous code or content, so
     * the counts are of distinct names.
     */
    private HashMap<String, String> failedUpdates;
    private HashMap<String, String> successfulUpdates;

    /**
     * As a singleton, every injected user shares the same two maps.
     */
    @Inject
    public UpdateErrorHandler() {
        failedUpdates = new HashMap<String, String>();
        successfulUpdates = new HashMap<String, String>();
    }

    /**
     * Angeboene Methode zum Speichern von fehlerhaften Updates und ihrem Grund
     * 
     * @param updateName
     * @param fehlercode
     */
    public void addFailedUpdate(String updateName, String fehlercode) {
        failedUpdates.put(updateName, fehlercode);

    }

    /**
     * Angeboene Methode zum Wiedergeben des Fehlercodes zum gegebenem Update
     * 
     * @param updateName referenzID des Updates
     * 
     * @return String des Fehlercodes
     */
    public String getErrorCodeForUpdate(String updateName) {
        // Returns null for a name that never failed.
        return failedUpdates.get(updateName);
    }

    /**
     * Angeboene Methode zum Auslesen der Anzahl an fehlerhaften Updates
     * 
     * @return int Anzahl der fehlerhaften Updates
     */
    public int getNumberOfFailedUpdates() {
        return failedUpdates.size();
    }

    /**
     * Ongeboene Methode zum speichern eines erfolgreichen Updates und ihren
     * Inhaltes
     * 
     * @param updateName
     * @param content
     */
    public void addSuccessfulUpdate(String updateName, String content) {
        successfulUpdates.put(updateName, content);
    }

    /**
     * Angeboene Methode zum Auslesen der Anzahl an erfolgreichen Updates
     * 
     * @return int Anzahl der erfolgreichen Updates
     */
    public int getNumberOfSuccessfulUpdates() {
        return successfulUpdates.size();
    }

    /**
     * Angeboene Methode zum auslesen der erhaltenen fehlerhaften Updates
     * 
     * @return HashMap<String,String> die fehlgeschlagen Updates mit entsprechendem Fehlercode
     */
    public HashMap<String, String> getFailedUpdates() {
        // Returns the live map, not a copy. Changes made by the caller alter the counts.
        return failedUpdates;
    }

    /**
     * Angeboene Methode zum auslesen der erhaltenen erfolgreichen Updates
     * 
     * @return HashMap<String,String> die erfolgreichen Udpates mit entsprechendem Text
     * 
     */
    public HashMap<String, String> getSuccessfulUpdates() {
        return successfulUpdates;
    }

}
