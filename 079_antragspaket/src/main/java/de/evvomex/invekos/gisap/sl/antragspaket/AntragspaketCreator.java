/*
 * Declares a factory that yields a zip-entry filter for a given asId.
 */
package de.evvomex.invekos.gisap.sl.antragspaket;

public interface AntragspaketCreator {

    FilterForRueckantwortZipEntries createFilterForRueckantwortZipEntries(int asId);
}
