/*
 * Wraps a process-number string that defaults to "-" and tests whether it parses as an integer
 * greater than zero.
 */
package de.evvomex.invekos.asdigital.versand;

public class Vorgangsnummer {

    private String vorgangsnummer = "-";

    public String getVorgangsnummer() {
        return vorgangsnummer;
    }

    public void setVorgangsnummer(String vorgangsnummer) {
        this.vorgangsnummer = vorgangsnummer;
    }

    public boolean isVorgangsnummerPositiveInteger() {
        // "-", null, "0", "abc" and numbers outside the int range all give false; "42" gives true.
        try {
            Integer vorgangnummerInt = Integer.valueOf(vorgangsnummer);
            if (vorgangnummerInt>0) return true;
            else return false;
        }
        catch (Exception e) {
            return false;
        }
    }
}
