package de.evvomex.invekos.gisap.domainlogic.common;

import java.time.LocalDateTime;

/**
 * Implementations fetch historical application data from one source and describe it.
 */
public interface HistorischeAntragsdatenSelectionStrategy {
    /**
     * does the work of actually retrieving the historical data from the selected source
     *
     * @return path to the retrieved data
     */
    String retrieveHistoricalData();

    LocalDateTime getContentDate();

    String getSchlagLayerName();

    String getPathToHistoricalData();

    /**
     * @return the version of the application that created the historical data.
     */
    Integer getCreatorSoftwareVersion();
}
