/*
 * Domain interface of a single Streuobst tree: commitment start and end years, the replacement
 * flag and a remark. BAUM_QUADRAT_KANTENLAENGE 5 squared matches the fixed 25 m² in Streuobstbaum.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

public interface IStreuobstbaum extends IFeatureBasedDomainObject {

    double BAUM_QUADRAT_KANTENLAENGE = 5;

    Integer getStartjahrVerpflichtung();
    void setStartjahrVerpflichtung(Integer value);
    Integer getEndejahrVerpflichtung();
    void setEndejahrVerpflichtung(Integer value);
    boolean isErsatz();
    void setErsatz(boolean ersatz);
    String getBemerkung();
    void setBemerkung(String bemerkung);
}
