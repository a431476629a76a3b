/*
 * Plain holder that pairs a server software package with its descriptor, update name, type string
 * and target directory. Every field is set by the constructor and can be replaced through its
 * setter, with no checks.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

/**
 * Klasse für Update-Pakete des Servers. Diese Klasse wird für den gleichzeitigen 
 * Besitz der gezippten Softwarepakete und der Deskriptoren verwendet.
 */
public class UpdatePackage {
    private Softwarepackage softwarePackage;
    private String name;
    private String updateTyp;
    private UpdateDescriptorFile descriptor;
    private String updateDir;
    
    /**
     * updateDir comes before typ and both are Strings, so swapping the two arguments compiles but
     * mixes up directory and type.
     */
    public UpdatePackage(Softwarepackage swPackage,
                         UpdateDescriptorFile descFile,
                         String updateName,
                         String updateDir,
                         String typ) {
        this.softwarePackage = swPackage;
        this.descriptor = descFile;
        this.name = updateName;
        this.updateTyp = typ;
        this.updateDir = updateDir;
    }

    public Softwarepackage getSoftwarePackage() {
        return softwarePackage;
    }

    public void setSoftwarePackage(Softwarepackage swPackage) {
        this.softwarePackage = swPackage;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * The type is kept as a raw string and is not checked against any known update types.
     */
    public void setType(String updateTyp) {
        this.updateTyp = updateTyp;
    }
    
    public String getType() {
        return updateTyp;
    }

    public void setDescriptor(UpdateDescriptorFile desc) {
        this.descriptor = desc;
    }
    
    public UpdateDescriptorFile getDescriptor() {
        return this.descriptor;
    }

    public void setUpdateDir(String updateDir) {
        this.updateDir= updateDir;
    }
    
    /**
     * Null or any path is returned as given; nothing here creates the directory.
     */
    public String getUpdateDir() {
        return this.updateDir;
    }

}
