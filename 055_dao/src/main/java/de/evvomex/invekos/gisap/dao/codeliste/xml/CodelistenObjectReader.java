/*
 * Turns XML entries into domain code-list objects. convertToDomainObject makes a new instance of
 * the sample's runtime class, and setNewDomainObject copies code and Bezeichnung into it, a step
 * that subclasses extend.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class CodelistenObjectReader<T extends CodelisteObject> {

  protected T domainObjectSample;

  public CodelistenObjectReader(T domainObjectSample) {
    this.domainObjectSample = domainObjectSample;
  }

  @SuppressWarnings("unchecked")
  public T convertToDomainObject(XmlObject xmlElement)
      throws InstantiationException, IllegalAccessException {
    // The sample's class needs an accessible no-argument constructor, else newInstance throws.
    T newDomainObject = (T) domainObjectSample.getClass().newInstance();
    setNewDomainObject(newDomainObject, xmlElement);

    return newDomainObject;
  }

  protected void setNewDomainObject(T newDomainObject, XmlObject xmlElement) {
    newDomainObject.setBezeichnung(xmlElement.getBezeichnung());
    newDomainObject.setCode(xmlElement.getCode());
  }

}
