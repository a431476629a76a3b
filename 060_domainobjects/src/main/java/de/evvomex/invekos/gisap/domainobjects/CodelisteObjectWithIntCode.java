/*
 * Stores an Integer code as its decimal string in the inherited code field; a null Integer sets
 * the code to null.
 */
package de.evvomex.invekos.gisap.domainobjects;

/**
 * Codelisteneintrag mit numerischem Code.
 */
public class CodelisteObjectWithIntCode extends CodelisteObject {

    public Integer getCodeAsInt() {
        String code = getCode();
        return "".equals(code) ? 0 : Integer.parseInt(code);
    }

    public void setCode(Integer code) {
        if (code == null) {
            setCode((String) null);
        } else {
            setCode(code.toString());
        }
    }
}
