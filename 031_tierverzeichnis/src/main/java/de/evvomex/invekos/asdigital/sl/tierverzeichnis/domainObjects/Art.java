/*
 * Codelist entry for an Art. It carries a settable isBeantragt flag next to checks that are
 * derived from its Bezeichnung and its code.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObjectWithIntCode;

@Singleton
public class Art extends CodelisteObjectWithIntCode
{

    boolean isBeantragt;


    public Art()
    {
        super();
    }


    public void setIsBeantragt(boolean isBeantragt)
    {
        this.isBeantragt = isBeantragt;
    }


    public boolean getIsBeantragt()
    {
        return isBeantragt;
    }


    /**
     * Reads the Bezeichnung, not the isBeantragt field. When the Bezeichnung is neither of the two
     * checked texts, this method and isNotBeantragt both return false.
     */
    public boolean isBeantragt()
    {
        return getBezeichnung().equals("beantragt");
    }


    public boolean isNotBeantragt()
    {
        return getBezeichnung().equals("nicht beantragt");
    }


    public boolean isUngueltig()
    {
        return getCode().equals("-1");
    }
}
