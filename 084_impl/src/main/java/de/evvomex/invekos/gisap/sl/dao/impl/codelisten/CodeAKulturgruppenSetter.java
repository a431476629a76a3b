/*
 * Turns each entry of a CodeA Kulturgruppen list into a handler call. CodeASetter.setKulturgruppen
 * hands it a normalized group name as the property name, and the setter for that name switches the
 * group on in the shared CodeAKulturgruppenHandler. The string argument is never read; naming a
 * group is enough to set it.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.util.BeanObject;

public class CodeAKulturgruppenSetter extends BeanObject {
    /**
     * Shared with the CodeASetter of the same row, so groups switched on here and flags from
     * separate CSV columns accumulate on one CodeA.
     */
    private CodeAKulturgruppenHandler ktgHandler;
    public CodeAKulturgruppenSetter(final CodeAKulturgruppenHandler ktgHandler) {
        this.ktgHandler = ktgHandler;
     }
    /**
     * Every call passes true, so the guarded handler setters always set their flag and add their
     * group code when reached from here.
     */
    public void setAl(final String value) {
        ktgHandler.setAlLf(true);
    }
    public void setAb(final String value) {
        ktgHandler.setAlLb(true);
    }
    public void setDgl(final String value) {
        ktgHandler.setDgl(true);
    }
    public void setDk(final String value) {
        ktgHandler.setDk(true);
    }
    public void setGog(final String value) {
        ktgHandler.setAlGog(true);
    }
    public void setLeg(final String value) {
        ktgHandler.setAlLeg(true);
    }
    public void setLf(final String value) {
        ktgHandler.setLf(true);
    }
    public void setOeko(final String value) {
        ktgHandler.setOeko(true);
    }
    public void setEbdg(final String value) {
        ktgHandler.setEbdg(true);
    }
    public void setNa2k(final String value) {
        ktgHandler.setNa2k(true);
    }
    // die Kulturgruppe oer7 wird wie na2k behandelt
    public void setOer7(final String value) {
        ktgHandler.setNa2k(true);
    }
    public void setAz(final String value) {
        ktgHandler.setAz(true);
    }
    /**
     * Reaches the handler's setEgs, which records the group under the code bp.
     */
    public void setEgs(final String value) {
        ktgHandler.setEgs(true);
    }
    public void setBf(final String value) {
        ktgHandler.setBf(true);
    }
    public void setZfus(final String value) {
        ktgHandler.setZfus(true);
    }
    public void setGlz8(final String value) {
        ktgHandler.setGlz8(true);
    }
    public void setNlf(final String value) {
        ktgHandler.setNlf(true);
    }
    /**
     * These and the following setters forward to the unguarded handler setters, so true is written
     * and overwrites any earlier false.
     */
    public void setOer2l(final String value) {
        ktgHandler.setOer2L(true);
    }
    public void setOer2g(final String value) {
        ktgHandler.setOer2G(true);
    }
    public void setBez7(final String value) {
        ktgHandler.setBez7(true);
    }
    public void setAn7(final String value) {
        ktgHandler.setAn7(true);
    }
    public void setAn67(final String value) {
        ktgHandler.setAn67(true);
    }
    public void setGlz7(final String value) {
        ktgHandler.setGlz7(true);
    }
    public void setAlob(final String value) {
        ktgHandler.setALOB(true);
    }
}
