/*
 * Adds an optional third CSV field as the FLIK code, on top of code and Bezeichnung.
 */
package de.evvomex.invekos.gisap.dao.codeliste.csv;

import de.evvomex.invekos.gisap.domainobjects.fnn.Erzeugerregion;

public class ErzeugerregionObjectReader extends CodelisteObjectReader<Erzeugerregion>
{
    public ErzeugerregionObjectReader()
    {
        super(new Erzeugerregion());
    }

    @Override
    protected void setNewDomainObject(Erzeugerregion newDomainObject, String[] split)
    {
        super.setNewDomainObject(newDomainObject, split);

        // Rows with only two fields leave the FLIK code unset instead of failing.
        if(split.length >= 3)
        {
            newDomainObject.setFlikCode(split[2]);
        }
    }
}
