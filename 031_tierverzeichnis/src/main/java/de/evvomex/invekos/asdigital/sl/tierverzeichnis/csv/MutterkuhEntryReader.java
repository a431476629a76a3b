/*
 * Extracts the columns of one split Mutterkuh CSV line by fixed position: id, Kalbung, hitNr, Art
 * and Aenderungsgrund. The Art and Aenderungsgrund strings are resolved to objects through the
 * injected code lists, with fallbacks for empty columns.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;

@Singleton
public class MutterkuhEntryReader {

  @Inject
  private static MutterkuhEntryReader instance;

  private CodelisteArt codelisteArt;
  private CodelisteAenderungsgrund codelisteAenderungsgrund;

  /**
   * These are column indices into the split line. The getters for columns 0 to 3 throw
   * ArrayIndexOutOfBoundsException on shorter arrays; only column 4 is length-checked.
   */
  private static final int ID = 0;
  private static final int KALBUNG = 1;
  private static final int HITNR = 2;
  private static final int ART = 3;
  private static final int AENDERUNG = 4;

  @Inject
  public MutterkuhEntryReader(CodelisteArt codelisteArt, CodelisteAenderungsgrund codelisteAenderungsgrund) {
    this.codelisteArt = codelisteArt;
    this.codelisteAenderungsgrund = codelisteAenderungsgrund;
  }

  public static MutterkuhEntryReader getInstance() {
    return instance;
  }

  public String getIdFromEntry(final String[] entry) {
    String id = entry[ID];
    if (id != null) {
      // The prefix check runs before trimming, so padding changes the length. "0123456789" becomes
      // "2760123456789", while " 0123456789" has length 11 and is only trimmed.
      id = addStaatskuerzelToOhrmarke(id);
      return id.trim();
    }
    return id;
  }

  private String addStaatskuerzelToOhrmarke(String id) {
    if (id.length() == 10) {
      id = "276" + id;
    }
    return id;
  }

  public String getKalbungNachweis(final String[] entry) {
    String kalbung = entry[KALBUNG];
    if (kalbung != null) {
      return kalbung.trim();
    }
    return kalbung;
  }

  public String getHitNr(final String[] entry) {
    String hitnr = entry[HITNR];
    if (hitnr != null) {
      return hitnr.trim();
    }
    return hitnr;
  }

  public Art getArt(final String[] entry) {
    final String artString = entry[ART];
    // The column is not trimmed, so only a null or exactly empty value falls back to code "-1". A
    // value of only whitespace is passed to the lookup as it is.
    if ((artString == null) || "".equals(artString)) {
      return codelisteArt.getByCode("-1");
    }
    return codelisteArt.getByCode(artString);
  }

  public Aenderungsgrund getAenderungsgrund(final String[] entry) {
    // A new placeholder with an empty Bezeichnung and code -1000 is built on each call. It is
    // returned when column 4 is absent, null or empty.
    final Aenderungsgrund dummyAenderung = new Aenderungsgrund();
    dummyAenderung.setBezeichnung("");
    dummyAenderung.setCode(-1000);
    if (entry.length <= 4) {
      return dummyAenderung;
    }
    final String aenderungsgrundString = entry[AENDERUNG];
    if ((aenderungsgrundString == null) || "".equals(aenderungsgrundString)) {
      return dummyAenderung;
    }
    return codelisteAenderungsgrund.getByCode(aenderungsgrundString);
  }

}
