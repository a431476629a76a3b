/*
 * Wraps one table configuration. loadInstanceOfInternalTabelle unmarshals an XML file with JAXB
 * into the TabelleInternal subtype passed to the constructor, and the lookup methods then delegate
 * to that loaded object. It also serves as FieldNameProvider, mapping column ids to field names,
 * and as ViewFieldNameProvider.
 */
package de.evvomex.invekos.gisap.tabellen;

import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.features.ViewFieldNameProvider;

import java.io.FileReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class Tabelle implements FieldNameProvider, ViewFieldNameProvider {

    private final Logger logger = Logger.getLogger(getClass());

    /**
     * Null until a load succeeds, so every delegating method needs a prior successful load or it
     * throws a NullPointerException.
     */
    protected TabelleInternal tabelleInternal;
    private final Class<? extends TabelleInternal> classOfTabelleInternalInstance;

    public Tabelle(Class<? extends TabelleInternal> classOfTabelleInternalInstance) {
        this.classOfTabelleInternalInstance = classOfTabelleInternalInstance;
    }

    public List<Tabellenkopf> getKopfElement() {
        return tabelleInternal.getKopfElement();
    }

    public String getTableHeadNameByUdigAttributeName(String attrName){
        return tabelleInternal.getTableHeadNameByUdigAttributeName(attrName);
    }

    public boolean isShown(String attrName){
        return tabelleInternal.isShown(attrName);
    }

    @Override
    public String getFieldNameByID(String id) {
        String fieldName = null;

        for(Tabellenkopf kopfElement : getKopfElement()) {
            if (kopfElement.getId().equals(id)) {
                fieldName = kopfElement.getFieldName();
                break;
            }
        }
        // If no id matches, the result is null. The warning is skipped only for the id "ID" in any
        // letter case, e.g. "id", which still returns null when it is not configured.
        if (fieldName==null && !"ID".equalsIgnoreCase(id)) {
            logger.warn(getClass().getSimpleName()+".xml hat keinen <id>-Eintrag "+id+". Nur dann kein Problem, wenn Aufrufer (z.B. DomainAttributeMapper) Fallback-Strategie hat!");
        }
        return fieldName;
    }

    public void loadInstanceOfInternalTabelle(String pathToXmlConfigFile) throws Exception {
        try(FileReader reader = new FileReader(pathToXmlConfigFile)){
            logger.debug("Loading "+pathToXmlConfigFile);
            JAXBContext context = JAXBContext.newInstance(classOfTabelleInternalInstance);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            // The JAXB context is built for the concrete subtype, so its @XmlRootElement name must
            // match the file's root element. On any failure the error is logged and rethrown, and
            // any previously loaded table stays in place.
            tabelleInternal = (TabelleInternal) unmarshaller.unmarshal(reader);
        } catch (Exception ex) {
            logger.error("error loading "+pathToXmlConfigFile, ex);
            throw ex;
        }
    }

    public Tabellenkopf getTabellenkopfByFieldname(String attrName) {
        return tabelleInternal.getTabellenkopfByFieldname(attrName);
    }

    /**
     * Requires a header with this field name; otherwise the null lookup result causes a
     * NullPointerException. The header's view field name falls back to its field name.
     */
    public String getViewFieldNameForFeatureAttribute(String attrName) {
        return getTabellenkopfByFieldname(attrName).getViewFieldName();
    }
}
