/*
 * Maps one split line of the ISO country code CSV onto an IsoLaendercode object.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.IsoLaendercode;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;

public class IsoLaendercodesCsvReader extends CodelisteObjectReader<IsoLaendercode> {

  public IsoLaendercodesCsvReader() {
    super(new IsoLaendercode());
  }

  @Override
  protected void setNewDomainObject(final IsoLaendercode newDomainObject, final String[] csvValues) {
    // Columns 0 and 1 are ignored and every value is trimmed. A line needs at least five values,
    // otherwise indexing throws ArrayIndexOutOfBoundsException.
    final String codenr = csvValues[2].trim();
    final String code = csvValues[3].trim();
    final String codetext = csvValues[4].trim();
    newDomainObject.setCode(codenr);
    newDomainObject.setCodeKuerzel(code);
    newDomainObject.setCodetext(codetext);
  }

}
