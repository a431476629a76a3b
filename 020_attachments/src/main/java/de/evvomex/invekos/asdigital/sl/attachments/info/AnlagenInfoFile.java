/*
 * Guice singleton holding every attachment info record currently known.
 * AnlagenInfoFileReaderWriter fills it from the encrypted file, appends new records, and writes
 * the full list back. getAnlagen returns the live list itself, so changes made through it affect
 * what is written next.
 */
package de.evvomex.invekos.asdigital.sl.attachments.info;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Singleton
public class AnlagenInfoFile
{
    @Inject
    private static AnlagenInfoFile instance;
    
    private List<AnlagenInfo> anlagen = new ArrayList<AnlagenInfo>();
    
    @Inject
    public AnlagenInfoFile()
    {
    }

    public static AnlagenInfoFile getInstance()
    {
        return instance;
    }

    public List<AnlagenInfo> getAnlagen()
    {
        return anlagen;
    }
    
    public void addAnlagenInfo(AnlagenInfo info)
    {
        this.anlagen.add(info);
    }
    
    /**
     * Matches on the part of each stored id before the first "-", trimmed. "A1 - Foto" matches
     * "A1". A code that itself contains "-" is compared by its first segment only.
     */
    public boolean containsAnlage(String anlagenId)
    {
        Iterator iterator = this.anlagen.iterator();
        while(iterator.hasNext())
        {
            AnlagenInfo anlage = (AnlagenInfo)iterator.next();
            String anlageID = anlage.getAnlagenId();
            String anlageIDvalue = anlageID.split("-")[0].trim();
            if(anlageIDvalue.equals(anlagenId))
                return true;
        }
        
        return false;
    }
}
