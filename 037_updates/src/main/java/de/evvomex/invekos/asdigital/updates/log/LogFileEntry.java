/*
 * Represents one tab-separated update log line with a name, a type, a status and an optional
 * number field. setInput parses the line, and getEntryAsString writes it back in the same column
 * order.
 */
package de.evvomex.invekos.asdigital.updates.log;

import de.evvomex.invekos.gisap.files.InfoLogFileEntry;

public class LogFileEntry extends InfoLogFileEntry {

    private String name;
    private String status;
    private String typ;
    private String updateBnr;

    public void setUpdatename(String name) {
        this.name = name;
    }

    public String getUpdatename() {
        return this.name;
    }

    public void setUpdatestatus(String status) {
        this.status = status;
    }

    public String getUpdatestatus() {
        return this.status;
    }

    public void setUpdatetyp(String typ) {
        this.typ = typ;
    }

    public String getUpdatetyp() {
        return this.typ;
    }

    public void setUpdateBnr(String updateBnr) {
        this.updateBnr = updateBnr;
    }

    public String getUpdateBnr() {
        return updateBnr;
    }


    @Override
    public String getValueAtPosition(int position) {
        switch (position) {
            case 0:
                return getUpdatename();
            case 1:
                return getUpdatetyp();
            case 2:
                return getUpdatestatus();
            case 3:
                return getUpdateBnr();
            default:
                return null;
        }
    }

    /**
     * The line needs at least three tab-separated fields, or the array indexing throws
     * ArrayIndexOutOfBoundsException. A missing fourth field becomes "". Example:
     * "pkgA\tspecific\tinstalled" gives name pkgA, type specific, status installed and number "".
     */
    public void setInput(String entry) {
        this.entry = entry;
        String[] splitted = entry.split("\t");
        this.setUpdatename(splitted[0]);
        this.setUpdatetyp(splitted[1]);
        this.setUpdatestatus(splitted[2]);
        if (splitted.length > 3) {
            this.setUpdateBnr(splitted[3]);
        } else {
            this.setUpdateBnr("");
        }
    }

    @Override
    public String getEntryAsString() {
        return getUpdatename() + "\t" + getUpdatetyp() + "\t" + getUpdatestatus() + "\t" + getUpdateBnr();
    }

    public boolean isGeneralUpdate() {
        return "general".equals(getUpdatetyp());
    }

    /**
     * A null bnrHash throws NullPointerException, because equals is called on the argument.
     */
    public boolean doesUpdateBelongToGivenBnr(String bnrHash) {
        return bnrHash.equals(getUpdateBnr());
    }

    public boolean isSuccessfulUpdate() {
        return "installed".equals(getUpdatestatus());
    }
}
