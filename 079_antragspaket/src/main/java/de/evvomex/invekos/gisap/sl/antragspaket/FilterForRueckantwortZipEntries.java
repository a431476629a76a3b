/*
 * Accepts zip entries whose whole name is "pi", at least four digits, a slash and more, except
 * .prj files: "pi1234/a.shp" passes, "pi123/a.shp" fails.
 */
package de.evvomex.invekos.gisap.sl.antragspaket;

import java.util.function.Predicate;
import java.util.zip.ZipEntry;

public class FilterForRueckantwortZipEntries implements Predicate<ZipEntry> {

    @Override
    public boolean test(ZipEntry zipEntry) {
        if (zipEntry.getName().matches("^pi\\d{4,}/.*") &&
                !zipEntry.getName().endsWith(".prj")) {
            return true;
        }
        return false;
    }
}
