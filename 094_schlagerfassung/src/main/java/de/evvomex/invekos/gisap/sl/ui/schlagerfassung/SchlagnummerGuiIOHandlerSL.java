/*
 * Converts Schlag numbers between GUI text with a decimal comma and an integer domain value scaled
 * by 1000, so up to three decimal places are kept. As a singleton, all injection points share one
 * instance.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.features.AttributeFormatUtil;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagnummerGuiIOHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

@Singleton
public class SchlagnummerGuiIOHandlerSL implements SchlagnummerGuiIOHandler {

    private final AttributeFormatUtil attributeFormatUtil;
    private final MessageBoxCreator messageBoxCreator;

    @Inject
    public SchlagnummerGuiIOHandlerSL(AttributeFormatUtil attributeFormatUtil, MessageBoxCreator messageBoxCreator) {
        this.attributeFormatUtil = attributeFormatUtil;
        this.messageBoxCreator = messageBoxCreator;
    }

    @Override
    public boolean isValid(String schlagnummerFromGui) {
        // Accepts digits, optionally followed by a comma and one to three digits: "12" and "12,5"
        // match, but "12.5", "12," and "-3" do not; null throws NullPointerException.
        String regex = "^\\d+(\\,\\d{1,3})?";
        return schlagnummerFromGui.matches(regex);
    }

    @Override
    public Integer convertToDomainValue(String schlagnummerFromGui) {
        if (schlagnummerFromGui == null) {
            return null;
        }
        // The comma becomes a point so parseDouble accepts it; text that isValid rejects can still
        // throw NumberFormatException here.
        Double schlagnummerAsDouble = Double.parseDouble(schlagnummerFromGui.replaceFirst(",", "\\."));
        // Rounding after scaling absorbs binary fraction error: "12,5" gives 12.5 * 1000 =
        // 12500.0, which rounds to 12500. Values above about 2147483.647 wrap around in
        // intValue().
        Integer schlagnummerAsInteger = Long.valueOf(Math.round(schlagnummerAsDouble * 1000)).intValue();
        return schlagnummerAsInteger;
    }

    @Override
    public String convertToGuiValue(Object schlagnummerDomainValue) {
        return attributeFormatUtil.formatSchlagNummer(schlagnummerDomainValue);
    }

    @Override
    public void showInvalidFormatMessage() {
        messageBoxCreator.showErrorDialog("Die eingegebene Schlagnummer ist ungültig. Eine Schlagnummer darf eine Zahl mit maximal 3 Nachkommastellen sein; Buchstaben sind nicht erlaubt!",
                "ungültige Schlagnummer");
    }
}
