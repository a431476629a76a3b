/*
 * Fills a codelist object from a split CSV row: field 0 becomes the code and field 1 the
 * Bezeichnung, and further fields are ignored here.
 */
package de.evvomex.invekos.gisap.dao.codeliste.csv;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.files.CsvLineReader;

public class CodelisteObjectReader<T extends CodelisteObject> extends CsvLineReader<T>
{
    public CodelisteObjectReader(T domainObjectSample)
    {
        super(domainObjectSample);
    }

    @Override
    protected void setNewDomainObject(T newDomainObject, String[] split)
    {
        newDomainObject.setCode(split[0]);
        newDomainObject.setBezeichnung(split[1]);
    }
}
