package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converter-Logik für {@link CodelisteObject} Subtypen aus ihrer String-Darstellung "Bezeichnung (Code)"
 * <p>
 * Rückgabe eines neuen Objekts des gewünschten Typs, oder null, wenn der Parameter null ist
 */
@Singleton
public class CodelisteObjectFromStringParser {

    /**
     * The whole input must be one or more words separated by single spaces, one space and a code of
     * digits in parentheses, e.g. "Mais (12)". This order is the reverse of the "Code (Bezeichnung)"
     * strings built by the codelists.
     */
    private final Pattern patternForCodelisteString = Pattern.compile("\\w+(?: \\w+)* \\([0-9]+\\)", Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * @return {@link CodelisteObject}+ mit Code und Bezeichnung, sofern gegeben
     * null, falls stringRepresentationOfCodelisteObject null ist
     * @throws IllegalArgumentException bei Format-Fehlern an der Eingabe
     * @throws RuntimeException falls keine Instanz des {@link CodelisteObject}-Subtypen erzeugt werden kann
     */
    public <T extends CodelisteObject> T parse(String stringRepresentationOfCodelisteObject, Class<T> classOfReturnValue) {
        if (stringRepresentationOfCodelisteObject == null) {
            return null;
        }

        final Matcher codelisteObjectStringMatcher = patternForCodelisteString.matcher(stringRepresentationOfCodelisteObject);
        if (!codelisteObjectStringMatcher.matches()) {
            throw new IllegalArgumentException("Invalid format detected for input "+ stringRepresentationOfCodelisteObject);
        }

        final T result;
        try {
            // Requires an accessible no-argument constructor on the target class.
            result = classOfReturnValue.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create new instance of class " + classOfReturnValue, e);
        }

        // The pattern allows exactly one space before the parenthesis, so the split always yields two
        // parts; "Mais (12)" gives code "12" and Bezeichnung "Mais".
        final String[] parts = stringRepresentationOfCodelisteObject.split(" (?=\\()");
        final String codePart = parts[1];
        result.setCode(codePart.substring(1, codePart.length() - 1));
        result.setBezeichnung(parts[0]);
        return result;
    }
}
