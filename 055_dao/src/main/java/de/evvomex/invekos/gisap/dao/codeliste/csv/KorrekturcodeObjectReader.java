/*
 * Reads code and Bezeichnung, then the optional Auflage, Mindestgroesse and Hoechstgroesse from
 * fields 2 to 4.
 */
package de.evvomex.invekos.gisap.dao.codeliste.csv;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;

public class KorrekturcodeObjectReader extends CodelisteObjectReader<Korrekturcode>
{
    public KorrekturcodeObjectReader()
    {
        super(new Korrekturcode());
    }

    @Override
    protected void setNewDomainObject(Korrekturcode newDomainObject, String[] split)
    {
        super.setNewDomainObject(newDomainObject, split);

        // Each optional field is set only if the row reaches it. A four-field row sets Auflage and
        // Mindestgroesse but leaves Hoechstgroesse unset.
        if(split.length >= 3)
        {
            newDomainObject.setAuflage(split[2]);
        }

        if(split.length >= 4)
        {
            newDomainObject.setMindestgroesse(split[3]);
        }

        if(split.length >= 5)
        {
            newDomainObject.setHoechstgroesse(split[4]);
        }

    }
}
