/*
 * Converts XmlStreifentyp entries into Streifentyp objects, copying KTA and both widths on top of
 * the base code and Bezeichnung.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import de.evvomex.invekos.gisap.domainobjects.Streifentyp;

public class CodelistenStreifentypReader extends CodelistenObjectReader<Streifentyp> {

  public CodelistenStreifentypReader(Streifentyp domainObjectSample) {
    super(domainObjectSample);
  }

  @Override
  protected void setNewDomainObject(Streifentyp newDomainObject, XmlObject xmlElement) {
    super.setNewDomainObject(newDomainObject, xmlElement);

    // Valid only for entries read through XmlCodelisteStreifentyp; other types throw
    // ClassCastException.
    XmlStreifentyp xmlStreifentyp = (XmlStreifentyp) xmlElement;

    newDomainObject.setBezeichnung(xmlStreifentyp.getBezeichnung());
    // getKta returns the inherited code, so kta equals the code set above.
    newDomainObject.setKta(xmlStreifentyp.getKta());
    newDomainObject.setMaximalbreite(xmlStreifentyp.getMaximalbreite());
    newDomainObject.setMindestbreite(xmlStreifentyp.getMindestbreite());

  }

}
