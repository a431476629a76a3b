package de.evvomex.invekos.gisap.util;

/**
 * Reads session values from process environment variables. Each getter returns null when its
 * variable is unset.
 */
public class GisapEnvVars
{

    /**
     * Liefert den Namen des aktuellen Nutzers
     * @return der Login-Name des Nutzers
     */
    public String getLoginName()
    {
        return System.getenv("AS_ID");
    }
    
    
    /**
     * Liefer das in die GUI geladene Jahr
     * @return das Jahr als String
     */
    public String getLoginYear()
    {
        return System.getenv("AS_JAHR");
    }
    
    
}
