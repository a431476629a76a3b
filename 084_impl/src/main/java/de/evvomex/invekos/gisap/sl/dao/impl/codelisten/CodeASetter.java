/*
 * Maps the columns of a Codeliste A row onto a CodeA. CodeAObjectReader calls setPropertyValue
 * with each header name and value, and the setter for that column cleans the text and then either
 * writes to the CodeA directly or forwards a flag to the row's CodeAKulturgruppenHandler. Flag
 * columns count as true only for the exact text "1". The Kulturgruppen column is split and fanned
 * out to a CodeAKulturgruppenSetter sharing the same handler, so group flags can arrive both from
 * that list and from single columns.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.util.BeanObject;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;

public class CodeASetter extends BeanObject {
    private CodeA codeA;
    private CodeAKulturgruppenHandler ktgHandler;
    
    public CodeASetter(final CodeA codeA, final CodeAKulturgruppenHandler ktgHandler) {
       this.codeA = codeA;
       this.ktgHandler = ktgHandler;
    }

    /**
     * Values arrive already unquoted by CodeAObjectReader and are unquoted once more here, so a
     * CSV field """x""" becomes "x" in the reader and x in this setter.
     */
    public void setKulturart(final String value) {
        codeA.setBezeichnung(getSubstringWithoutQuotation(value));
        codeA.setKulturart(getSubstringWithoutQuotation(value));
    }

    /**
     * Leading zeros are stripped, but the lookahead keeps the last character, so "0042" becomes
     * "42" and "000" becomes "0". The code is not unquoted again.
     */
    public void setCode(final String value) {
        codeA.setCode(value.replaceFirst("^0+(?!$)", ""));
    }
    
    /**
     * The subcodes must be stored before setHasVerpflichtendeCodeB runs, because that method reads
     * them back from the CodeA.
     */
    public void setErlaubte_subcodes(final String value) {
        codeA.setSubcodes(getSubstringWithoutQuotation(value));
        setHasVerpflichtendeCodeB();
    }
    public void setErlaubtes_saatgut(final String value) {
        codeA.setSaatgutcodes(getSubstringWithoutQuotation(value));
    }
    
   /**
    * Each comma-separated entry is passed through the removal tool, lower-cased and has its dots
    * turned into underscores, then used as the property name; a cleaned entry Al.Lf, for example,
    * becomes al_lf. The raw entry is passed as the value, but the receiving setters ignore it.
    */
   public void setKulturgruppen(final String value) {
       CodeAKulturgruppenSetter kulturgruppenSetter = new CodeAKulturgruppenSetter(ktgHandler);
       String[] kulturgruppen =  value.split(",");
       UmlauteAndWhitespacesRemovalTool removalTool = UmlauteAndWhitespacesRemovalTool.getInstance();
       for (int i = 0; i < kulturgruppen.length; i++) {
            String ktg = removalTool.removeUmlauteAndWhitespacesInString(kulturgruppen[i]).toLowerCase().replace(".", "_");
            kulturgruppenSetter.setPropertyValue(ktg, kulturgruppen[i]);
       }
    }
    /**
     * False results are forwarded too; the guarded handler setters ignore them, so these columns
     * can only add flags.
     */
    public void setAl_lf(final String value) {
        boolean allf = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setAlLf(allf);
    }
    public void setAl_lb(final String value) {
        boolean allb = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setAlLb(allb);
    }
    public void setDgl(final String value) {
        boolean dgl = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setDgl(dgl);
    }
    public void setDk(final String value) {
        boolean dk = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setDk(dk);
    }
    public void setAl_gog(final String value) {
        boolean algog = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setAlGog(algog);
    }
    public void setAl_leg(final String value) {
        boolean alleg = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setAlLeg(alleg);
    }
    public void setLf(final String value) {
        boolean lf = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setLf(lf);
    }
    public void setOevf(final String value) {
        boolean oevf = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setOevf(oevf);
    }
    public void setOeko(final String value) {
        boolean oeko = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setOeko(oeko);
    }
    public void setEbdg(final String value) {
        boolean ebdg = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setEbdg(ebdg);
    }
    public void setNa2k(final String value) {
        boolean na2k = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setNa2k(na2k);
    }
    public void setAz(final String value) {
        boolean az = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setAz(az);
    }
    public void setBp(final String value) {
        boolean bp = toBoolean(getSubstringWithoutQuotation(value));
        // egs heisst in der Querpruefung bp
        ktgHandler.setEgs(bp);
    }
    public void setBf(final String value) {
        boolean bf = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setBf(bf);
    }
    public void setZfus(final String value) {
        boolean zfus = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setZfus(zfus);
    }
    public void setAsd_stl(final String value) {
        boolean asd_stl = toBoolean(getSubstringWithoutQuotation(value));
        ktgHandler.setGlz8(asd_stl);
    }
    /**
     * From here on values are not unquoted again before toBoolean, so they are compared exactly as
     * CodeAObjectReader delivered them.
     */
    public void setAsd_nlf(final String value) {
        ktgHandler.setNlf(toBoolean(value));
    }
    /**
     * Written directly to the CodeA without going through the handler, so no group code is
     * recorded for this flag or for asd_dk.
     */
    public void setAsd_dgl(final String value) {
        codeA.setKtaSummen_DglOhneStilllegung(toBoolean(value));
    }
    public void setOr2_leg(final String value) {
        ktgHandler.setOer2L(toBoolean(value));
    }
    public void setAsd_dk(final String value) {
        codeA.setKtaSummen_Dauerkultur(toBoolean(value));
    }
    public void setGlz7_bezug(final String value) {
        ktgHandler.setBez7(toBoolean(value));
    }
    public void setGlz67_ausnahme(final String value) {
        ktgHandler.setAn67(toBoolean(value));
    }
    public void setGlz7(final String value) {
        ktgHandler.setGlz7(toBoolean(value));
    }
    
    public void setGlz7_ausnahme(final String value) {
        ktgHandler.setAn7(toBoolean(value));
    }
    /**
     * Together with divbez and the or2 flags, this value is read back by CodeAObjectReader after
     * the whole row is applied, to build the diversity entry.
     */
    public void setDivcode(final String value) {
        codeA.setKtgCode(value);
    }
    public void setDivbez(final String value) {
        codeA.setKtgName(value);
    }
    public void setOr2_getreide(final String value) {
        ktgHandler.setOer2G(toBoolean(value));
    }
    
    public void setALOB(final String value) {
        ktgHandler.setALOB(toBoolean(value));
    }
    
    /**
     * Only the exact string "1" is true; "0", "", " 1" and "true" all give false.
     */
    private boolean toBoolean(final String boolAsIntString) {
        return "1".equals(boolAsIntString);
    }
    
    private String getSubstringWithoutQuotation(final String strWithQuotation) {
        String substr = strWithQuotation;
        if(strWithQuotation.startsWith("\"") && strWithQuotation.endsWith("\"")) {
            substr = strWithQuotation.substring(1,strWithQuotation.length()-1);
        }
        substr = substr.replace("\"\"", "\"");
        return substr;
    }
    
    /**
     * A case-sensitive substring test: "KEIN,12" sets the flag, while "kein" or null subcodes
     * leave it false.
     */
    private void setHasVerpflichtendeCodeB() {
        String erlaubteSubcodes = codeA.getSubcodes();
        codeA.setVerpflichtendeEingabeCodeB(erlaubteSubcodes!=null && erlaubteSubcodes.contains("KEIN"));
    }
}
