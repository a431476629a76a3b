/*
 * Maps one CSV row onto an AnlagenFileType. Column 0 becomes the trimmed code. Column 1 becomes
 * both the file type and the Bezeichnung, untrimmed. An optional third column becomes the
 * description preset.
 */
package de.evvomex.invekos.asdigital.sl.attachments.csv;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;

public class AnlagenFileTypeCsvReader extends CodelisteObjectReader<AnlagenFileType>
{
    public AnlagenFileTypeCsvReader()
    {
        super(new AnlagenFileType());
    }
    
    @Override
    protected void setNewDomainObject(AnlagenFileType newDomainObject, String[] csvValues)
    {
        String filetypeID = csvValues[0].trim();
        String filetype = csvValues[1];
        String descriptionByUserPresetting = null;
        // A third column is read only when the row has exactly three values. Any other count
        // leaves the preset null.
        if(csvValues.length == 3)
        {
            descriptionByUserPresetting = csvValues[2];
        }
        // The flag is true only for a non-empty preset. Two columns give null and false; an empty
        // third column gives "" and false; a third column with any text gives true.
        boolean descriptionByUserNeeded = "".equals(descriptionByUserPresetting) || descriptionByUserPresetting == null ? false : true;
        
        newDomainObject.setCode(filetypeID);
        newDomainObject.setFiletype(filetype);
        newDomainObject.setBezeichnung(filetype);
        newDomainObject.setDescriptionByUserPresetting(descriptionByUserPresetting);
        newDomainObject.setDescriptionByUserNeeded(descriptionByUserNeeded);
    }
}
