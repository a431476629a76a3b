/*
 * Stores a tab-separated header line and returns the zero-based index of the first trimmed cell
 * that equals the keyword, or -1 if none does. InfoLogFileEntry.getValueForKeyword uses that index
 * to pick a value from a data line.
 */
package de.evvomex.invekos.gisap.files;

public class InfoLogFileHeaderEntry extends InfoLogFileEntry
{
    String header;

    public InfoLogFileHeaderEntry(String header)
    {
        this.header = header;
    }

    public int getPosition(String keyword)
    {
        String[] splittedHeader = header.split("\t");
        for (int i = 0; i < splittedHeader.length; i++)
        {
            if (splittedHeader[i].trim().equals(keyword))
                return i;
        }
        return -1;
    }

    public String getHeader()
    {
        return header;
    }

    @Override
    public String getEntryAsString()
    {
        return header;
    }
}
