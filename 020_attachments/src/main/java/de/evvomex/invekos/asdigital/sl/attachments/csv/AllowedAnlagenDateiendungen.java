/*
 * Guice singleton that collects file-name patterns for attachments, so the CSV reader and every
 * consumer share one list. Patterns are kept in insertion order, duplicates included.
 */
package de.evvomex.invekos.asdigital.sl.attachments.csv;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Singleton
public class AllowedAnlagenDateiendungen
{
    private List<String> allowedFileEndings = new ArrayList<String>();

    public void addAllowedAnlagenDateiendung(String endung)
    {
        allowedFileEndings.add(endung);
    }

    /**
     * Always returns exactly one element. With no patterns it is "*.*". Otherwise all patterns are
     * joined with a trailing ";", so "*.pdf" and "*.jpg" give {"*.pdf;*.jpg;"}.
     */
    public String[] getAllowedEndungenAsArray() 
    {
        if(allowedFileEndings.isEmpty())
        {
            return new String[]{"*.*"};
        }
        else
        {
            String allowedEndings = "";
            Iterator<String> iter = allowedFileEndings.iterator();
            while(iter.hasNext())
            {
                allowedEndings = allowedEndings + iter.next() + ";";
            }
            
            return new String[]{allowedEndings};
        }
    }
}
