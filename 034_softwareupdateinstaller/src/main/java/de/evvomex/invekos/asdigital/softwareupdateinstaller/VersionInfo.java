package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Dient zum Auslesen der Versionsnummer aus dem Manifest des Jars,
 * in dem diese Klasse liegt (Eintrag Implementation-Version).
 */
public class VersionInfo {

    private VersionInfo(){
        // Nur statisch verwendet.
    }

    /**
     * Cached after the first successful read; a missing entry stays null, so the manifest is read
     * again on each call.
     */
    private static String version = null;

    /**
     * Liest die Versionsnummer aus dem Manifest des Jars, aus dem diese Klasse geladen wurde.
     * Wird der Code nicht aus einem Jar ausgeführt oder schlägt das Lesen fehl,
     * wird "Version unbekannt" zurückgegeben.
     * @return Versionsnummer, "Version unbekannt" oder null, wenn der Eintrag fehlt.
     */
    public static String getVersion(){
        if (version == null) {
            Class clazz = VersionInfo.class;

            String classFileName = clazz.getSimpleName() + ".class";
            // In a jar this looks like "jar:file:/a/app.jar!/de/.../VersionInfo.class"; cutting
            // after "!" and appending gives "jar:file:/a/app.jar!/META-INF/MANIFEST.MF".
            String pathToThisClass = clazz.getResource(classFileName).toString();

            // Outside a jar there is no "!", so mark is -1, the prefix is empty and the URL
            // constructor throws.
            int mark = pathToThisClass.indexOf("!");

            String pathToManifest = pathToThisClass.toString().substring(0, mark + 1);
            pathToManifest = pathToManifest + "/META-INF/MANIFEST.MF";
            System.out.println("Pfad zum Manifest "+ pathToManifest);
            try {
                URL url = new URL(pathToManifest);
                Manifest manifest = new Manifest(url.openStream());
                // Get the jar file manifest main attributes.
                Attributes attr = manifest.getMainAttributes();
                // Get application's version from jar file manifest.
                version = attr.getValue(Attributes.Name.IMPLEMENTATION_VERSION.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Not cached, so a later call tries again.
                return "Version unbekannt";
            }
        }
            return version;
    }



}
