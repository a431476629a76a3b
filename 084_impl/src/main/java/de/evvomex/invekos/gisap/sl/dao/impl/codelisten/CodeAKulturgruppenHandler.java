/*
 * Applies crop-group flags to one CodeA. The first fifteen setters act only on true: each sets the
 * matching boolean on the CodeA and records a group code through addKulturartengruppe. The last
 * nine pass the value straight to a CodeA setter. CodeASetter calls this handler for single CSV
 * columns, and CodeAKulturgruppenSetter calls it for entries of the Kulturgruppen column. Both
 * share the one instance created per row, so flags from both sources land on the same CodeA.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.domainobjects.CodeA;

public class CodeAKulturgruppenHandler {
    /**
     * The object every setter writes to; it is fixed at construction, and CodeAObjectReader
     * creates one handler per CSV row.
     */
    private CodeA codeA;
    
    public CodeAKulturgruppenHandler(final CodeA codeA) {
        this.codeA = codeA;
    }
    /**
     * A false value does nothing rather than clearing the flag, so once any source has set a group
     * to true, a later "0" from another column cannot undo it. If the same group is set true
     * twice, addKulturartengruppe is called twice with the same code.
     */
    public void setAlLf(final boolean value) {
        if (value) {
            codeA.setAckerland(value);
            codeA.addKulturartengruppe("al_lf");
        }
    }
    public void setAlLb(final boolean value) {
        if (value) {
            codeA.setBrache(value);
            codeA.addKulturartengruppe("al_lb");
        }
    }
    public void setDgl(final boolean value) {
        if (value) {
            codeA.setGruenland(value);
            codeA.addKulturartengruppe("dgl");
        }
    }
    public void setDk(final boolean value) {
        if (value) {
            codeA.setDauerkultur(value);
            codeA.addKulturartengruppe("dk");
        }
    }
    public void setAlGog(final boolean value) {
        if (value) {
            codeA.setGras(value);
            codeA.addKulturartengruppe("al_gog");
        }
    }
    public void setAlLeg(final boolean value) {
        if (value) {
            codeA.setLeguminose(value);
            codeA.addKulturartengruppe("al_leg");
        }
    }
    public void setLf(final boolean value) {
        if (value) {
            codeA.setBeihilfefaehig(value);
            codeA.addKulturartengruppe("lf");
        }
    }
    public void setOevf(final boolean value) {
        if (value) {
            codeA.setAckerlandOevf(value);
            codeA.addKulturartengruppe("oevf");
        }
    }
    public void setOeko(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Oeko(value);
            codeA.addKulturartengruppe("oeko");
        }
    }
    public void setEbdg(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Ebdg(value);
            codeA.addKulturartengruppe("ebdg");
        }
    }
    public void setNa2k(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Na2k(value);
            codeA.addKulturartengruppe("na2k");
        }
    }
    public void setAz(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Az(value);
            codeA.addKulturartengruppe("az");
        }
    }
    /**
     * The flag and the group code written here are the bp ones, so setEgs and a bp column reach
     * the same state on the CodeA.
     */
    public void setEgs(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Bp(value);
            codeA.addKulturartengruppe("bp");
        }
    }
    public void setBf(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Bf(value);
            codeA.addKulturartengruppe("bf");
        }
    }
    public void setZfus(final boolean value) {
        if (value) {
            codeA.setQuerpruefung_Zfus(value);
            codeA.addKulturartengruppe("zfus");
        }
    }
    /**
     * From here on the value is forwarded without the true-only guard and no group code is added,
     * so the last call wins: if CodeAKulturgruppenSetter.setGlz8 runs and an asd_stl column of "0"
     * is applied afterwards, the flag ends up false.
     */
    public void setGlz8(final boolean value) {
       codeA.setKtaSummen_Stilllegung(value);
    }
    public void setNlf(final boolean value) {
        codeA.setKtaSummen_sonstigeLF(value);     
    }
    public void setOer2L(final boolean value) {
        codeA.setOr2Leg(value);
    }
    public void setOer2G(final boolean value) {
        codeA.setOr2Getreide(value);
    }
    public void setBez7(final boolean value) {
        codeA.setGlz7Bezug(value);   
    }
    public void setAn7(final boolean value) {
        codeA.setGlz7Ausnahme(value);   
    }
    public void setAn67(final boolean value) {
        codeA.setGlz67Ausnahme(value);   
    } 
    
    public void setGlz7(final boolean value) {
        codeA.setGlz7(value);
    }
    
    public void setALOB(final boolean value) {
        codeA.setAckerlandOhneBrache(value);
    }    
        
}
