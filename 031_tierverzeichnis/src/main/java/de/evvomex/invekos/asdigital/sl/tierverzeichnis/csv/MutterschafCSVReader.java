/*
 * Turns one split Mutterschaf CSV line into a Mutterschaf through MutterschafEntryReader and
 * MutterschafCreator. It follows the same steps as the Mutterkuh reader, but reads ErsatzId and
 * DatumAbgang instead of Kalbung.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.gisap.files.CsvLineReader;

public class MutterschafCSVReader extends CsvLineReader<Mutterschaf> {

  public MutterschafCSVReader() {
    super(Mutterschaf.class);
  }

  @Override
  protected void setNewDomainObject(Mutterschaf mutterschaf, final String[] csvValues) {
    final MutterschafEntryReader reader = MutterschafEntryReader.getInstance();
    
    final String id = reader.getIdFromEntry(csvValues);
    final String ersatzId = reader.getErsatzId(csvValues);
    final String hitNr = reader.getHitNr(csvValues);
    final Art art = reader.getArt(csvValues);
    final Aenderungsgrund aenderungsgrund = reader.getAenderungsgrund(csvValues);
    final String datumAbgang = reader.getDatumAbgang(csvValues);
    final MutterschafCreator schafCreator = MutterschafCreator.getInstance();
    // The result is assigned only to the local parameter. What the caller sees therefore depends
    // on createMutterschaf changing the passed object.
    mutterschaf = schafCreator.createMutterschaf(mutterschaf, id, ersatzId, hitNr, art, aenderungsgrund, datumAbgang, false);
  }

}
