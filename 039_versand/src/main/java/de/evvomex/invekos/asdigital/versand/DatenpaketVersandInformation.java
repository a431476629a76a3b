/*
 * Holds the outcome of sending one data package as mutable state that the saver and the
 * confirmation dialog both read. Success is derived only from the BOL id being greater than zero.
 * reset() returns every field to its starting state, so one instance can be reused for the next
 * send.
 */
package de.evvomex.invekos.asdigital.versand;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatenpaketVersandInformation {

    private String paketname;
    private Date zeitstempel;
    /**
     * Starts at -1 so that a fresh or reset instance counts as not successful until a positive id
     * is set.
     */
    private Long bolId=-1l;
    private String paketDirectory;
    private String fehlerursache;
    private String additionalMessage;
    private Vorgangsnummer vorgangsnummer;

    public void setPaketname(String paketname) {
        this.paketname = paketname;
    }
    public String getPaketname() {
        return paketname;
    }

    public void setZeitstempel(Date zeitstempel) {
        this.zeitstempel = zeitstempel;
    }
    /**
     * Requires a timestamp to have been set; after reset() the field is null and formatting fails.
     * The pattern gives day, month, four-digit year, then hours (0 to 23), minutes and seconds,
     * separated by " - ".
     */
    public String getZeitstempelForBenutzer() {
        return new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss").format(this.zeitstempel);
    }

    public void setBolId(Long bolId) {
        this.bolId = bolId;
    }
    /**
     * Unlike isSuccess(), this dereferences the id, so after setBolId(null) the call throws. With
     * the default id it returns "-1".
     */
    public String getBolId() {
        return bolId.toString();
    }

    /**
     * Zero, any negative value and null all count as failure. For example, 0 and -1 give false and
     * 17 gives true.
     */
    public boolean isSuccess() {
        if (bolId != null && bolId > 0l) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setPaketDirectory(String dir) {
        this.paketDirectory = dir;
    }
    public String getPaketDirectory() {
        return paketDirectory;
    }

    public void setFehlerursache(String fehler) {
        this.fehlerursache = fehler;
    }
    /**
     * Stores the fallback text in the field, so later calls return it until a real cause is set
     * again.
     */
    public String getFehlerursache() {
        if(this.fehlerursache==null) {
            this.fehlerursache = "unbekannter Fehler";
        }
        return fehlerursache;
    }

    public void setAdditionalMessage(String msg) {
        this.additionalMessage = msg;
    }
    public String getAdditionalMessage() {
        return additionalMessage;
    }

    public void setVorgangsnummer(Vorgangsnummer vorgangsnummer) {
        this.vorgangsnummer = vorgangsnummer;
    }
    public Vorgangsnummer getVorgangsnummer() {
        return vorgangsnummer;
    }

    /**
     * Resets the id to -1 rather than null, so getBolId() keeps working after a reset.
     */
    public void reset() {
        this.setAdditionalMessage(null);
        this.setBolId(-1l);
        this.setFehlerursache(null);
        this.setPaketDirectory(null);
        this.setPaketname(null);
        this.setVorgangsnummer(null);
        this.setZeitstempel(null);
    }
}
