package de.evvomex.invekos.gisap.ui.map.editor;

/**
 * Interface, um Mangement für das Berechtigungssystem der Map Bearbeitungstools zu erzeugen
 * 
 * 
 */
public interface MapToolPermissionChecker {

    /**
     * Gibt zurück, ob für das übergebene Tool die entsprechenden Berechtigungen bestehen
     * 
     * @param toolId ID des Tools
     * @return Berechtigung für das Tool liegt vor oder nicht
     */
    boolean hasPermission(String toolId);
}
