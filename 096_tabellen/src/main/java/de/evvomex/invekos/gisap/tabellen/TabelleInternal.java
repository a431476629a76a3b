/*
 * Holds the ordered list of column headers read from XML and answers lookups by field name with a
 * linear scan in which the first matching header wins.
 */
package de.evvomex.invekos.gisap.tabellen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * Internal representation of a table configuration, unmarshalled via JAXB
 */
@XmlType(propOrder = {"kopfElement"})
public class TabelleInternal {
    private List<Tabellenkopf> kopfElement = new ArrayList<Tabellenkopf>();

    public List<Tabellenkopf> getKopfElement() {
        return kopfElement;
    }

    public void setKopfElement(List<Tabellenkopf> kopfElement) {
        this.kopfElement = kopfElement;
    }

    // An unknown name comes back unchanged, e.g. "abc" with no matching header returns "abc", so
    // the raw attribute name serves as its title.
    public String getTableHeadNameByUdigAttributeName(String attrName){
        for(Tabellenkopf k : kopfElement){
            if(k.getFieldName().equals(attrName)){
                return k.getText();
            }
        }
        return attrName;
    }

    public boolean isShown(String attrName){
        for(Tabellenkopf k : kopfElement){
            if(k.getFieldName().equals(attrName)){
                return true;
            }
        }
        return false;
    }

    // Returns null when no header matches; a header whose field name is null makes the equals call
    // throw.
    public Tabellenkopf getTabellenkopfByFieldname(String fieldname) {
        Tabellenkopf result = null;

        for(Tabellenkopf k : getKopfElement()){
            if(k.getFieldName().equals(fieldname)){
                result = k;
                break;
            }
        }
        return result;
    }
}
