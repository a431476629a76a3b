package de.evvomex.invekos.gisap.files;

import org.apache.log4j.Logger;

/**
 * One tab-separated line of an info log. Columns are found by name through the header line.
 */
public class InfoLogFileEntry
{
    private Logger logger = Logger.getLogger(InfoLogFileEntry.class);

    protected String entry;

    /**
     * Ermittelt anhand der InfoLogFileHeaderEntry-Position das gewünschte Feld des aktuellen Eintrages und liefert den Wert zurück.
     *
     * @param keyword Die Spalte, deren Wert ermittelt werden soll (z.B. "Bewilligter KD")
     * @param header  Der InfoLogFileHeaderEntry, der alle Spalten-Infos enthält.
     * @return Den Wert des aktuellen Eintrages in Spalte 'keyword'
     */
    public String getValueForKeyword(String keyword, InfoLogFileHeaderEntry header)
    {
        // Return early, so a null entry never reaches the header lookup or the split.
        if (entry == null)
        {

            logger.info("Entry ist null. Position der Spalte '" + keyword + "' kann also nicht ermittelt werden!");
            return null;
        }

        //Position der Spalte 'keyword' in diesem Eintrag
        int position = header.getPosition(keyword);

        if (position < 0)
        {
            logger.error("Fehler beim Ermitteln der Position der Spalte '" + keyword + "'!");
            return null;
        }

        if (entry == null || entry.isEmpty() || entry.equals(" ") || entry.trim().isEmpty())
        {
            logger.info("Position der Spalte '" + keyword + "' kann nicht ermittelt werden, weil Entry leer ist!");
            return null;
        }

        // String.split drops trailing empty strings, so "a\tb\t\t" gives 2 columns. A trailing
        // empty column therefore yields null, not "".
        String[] splittedEntry = entry.split("\t");

        //wenn der Eintrag nicht soviele Spalten aufzuweisen hat wie der Header, dann wird null zurückgeliefert.
        if (splittedEntry.length <= position)
            return null;

        //Wert der Spalte prüfen. Wenn leer oder Leerzeichen, dann unverändert zurückliefern
        String value = splittedEntry[position];
        // A single space is returned as is. Everything else is trimmed, so "  " becomes "" and " x
        // " becomes "x".
        if (value.isEmpty() || value.equals(" "))
            return value;
        return value.trim();

    }

    public String getValueAtPosition(int position)
    {
        return null;
    }

    public void setInput(String entry)
    {
        this.entry = entry;
    }

    public String getEntryAsString()
    {
        return null;
    }
}
