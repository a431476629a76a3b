/*
 * Validates Schlag numbers and converts them between table text and Integer domain form.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

public interface SchlagnummerGuiIOHandler {

    boolean isValid(String schlagnummerAsString);

    Integer convertToDomainValue(String schlagnummerAsString);

    String convertToGuiValue(Object domainValue);

    void showInvalidFormatMessage();

}
