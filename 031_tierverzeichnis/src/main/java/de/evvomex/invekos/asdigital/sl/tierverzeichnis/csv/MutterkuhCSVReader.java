/*
 * Turns one split Mutterkuh CSV line into a Mutterkuh. The shared MutterkuhEntryReader normalises
 * each column, and MutterkuhCreator copies the values onto the object that the base reader
 * supplies.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.gisap.files.CsvLineReader;

public class MutterkuhCSVReader extends CsvLineReader<Mutterkuh> {

  public MutterkuhCSVReader() {
    super(Mutterkuh.class);
  }

  @Override
  protected void setNewDomainObject(Mutterkuh mutterkuh, final String[] csvValues) {
    final MutterkuhEntryReader reader = MutterkuhEntryReader.getInstance();
    final String ohrmarke = reader.getIdFromEntry(csvValues);
    final String kalbung = reader.getKalbungNachweis(csvValues);
    final String hitNr = reader.getHitNr(csvValues);
    final Art art = reader.getArt(csvValues);
    final Aenderungsgrund aenderungsgrund = reader.getAenderungsgrund(csvValues);
    final MutterkuhCreator creator = MutterkuhCreator.getInstance();
    // With checkExistence false, no container lookup or dialog happens and the passed object is
    // filled in place. The reassignment only changes the local parameter, so the object the base
    // reader handed in is the one that carries the values.
    mutterkuh = creator.createMutterkuh(mutterkuh, ohrmarke, kalbung, hitNr, art, aenderungsgrund, false);
  }

}
