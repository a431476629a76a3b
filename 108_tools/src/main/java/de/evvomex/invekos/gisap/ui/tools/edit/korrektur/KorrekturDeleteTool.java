/*
 * Delete tool for Korrekturhinweis features. On activation it makes the Korrekturhinweis layer
 * active. It then sets the feature label to Messages.Korrektur_Entity followed by " mit Nr. ", and
 * takes the attribute shown to the user from the id attribute of the mapper registered for this
 * class.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteTool;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteToolToDomainAttributeMapperMap;

public class KorrekturDeleteTool extends DeleteTool {

    @Override
    public void setActive(boolean active) {
        // The layer and label settings are applied before super.setActive, so the inherited tool
        // is already configured when it activates. Deactivation only delegates.
        if (active) {
            ActiveMapLayer.getInstance().activateKorrekturhinweisLayer();
            setFeatureAttributeNameDescription(Messages.Korrektur_Entity + " mit Nr. ");
            setFeatureAttributeNameForUserSelection(getAttributeMapper().getIdAttribute());
        }
        
        super.setActive(active);
    }

    private KorrekturhinweisDomainAttributeMapper getAttributeMapper() {
        // The mapper registered for KorrekturDeleteTool must be a
        // KorrekturhinweisDomainAttributeMapper; otherwise the cast throws ClassCastException on
        // activation.
        return (KorrekturhinweisDomainAttributeMapper) DeleteToolToDomainAttributeMapperMap.getInstance()
                .getAttributeMapperForDeleteTool(KorrekturDeleteTool.class);
    }

}
