package de.evvomex.invekos.gisap.domainobjects.fnn;

/**
 * Interface fuer eine Instanz, die eine gewisse Aktion durchfuehrt, wenn im FNN ein weniger verbindliches Antragschlag auf einen
 * verbindlicheres (hoeheres) Antragsschlagobjekt hochgestuft wurde.
 *
 */
public interface NiedererToHoehererSchlagPromoter {

    /**
     * Durchfuehren der Aktion
     * 
     * @param promotedSchlag das (hochgestufte) Antragsschlag-Objekt
     */
    public void promote(ISchlag promotedSchlag);
}
