/*
 * Fills Mutterkuh objects from already normalised values and can refuse an Ohrmarke that the
 * shared MutterkuhContainer already holds. One overload creates a fresh object and delegates to
 * the other, which does all the work. Neither overload adds the result to the container.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class MutterkuhCreator {

  private MutterkuhContainer mutterkuhContainer;

  private MessageBoxCreator mbox;

  @Inject
  private static MutterkuhCreator instance;

  @Inject
  public MutterkuhCreator(final MutterkuhContainer mutterkuhContainer, final MessageBoxCreator mbox) {
    this.mutterkuhContainer = mutterkuhContainer;
    this.mbox = mbox;
  }

  /**
   * Returns the statically injected instance. The field stays null until Guice injects it, so an
   * earlier call yields null.
   */
  public static MutterkuhCreator getInstance() {
    return instance;
  }

  public Mutterkuh createMutterkuh(final String id, String kalbung, final String hitNr, final Art art, final Aenderungsgrund aenderung,
      final boolean checkExistence) {
    Mutterkuh kuh = new Mutterkuh();
    kuh = createMutterkuh(kuh, id, kalbung, hitNr, art, aenderung, checkExistence);
    return kuh;
  }

  public Mutterkuh createMutterkuh(Mutterkuh kuh, final String id, final String kalbung, final String hitNr, final Art art,
      final Aenderungsgrund aenderung,
      final boolean checkExistence) {
    // The container is consulted only when checkExistence is true. On a match, an error dialog is
    // shown and null is returned instead of the object, so callers must handle null.
    if (checkExistence) {
      final Mutterkuh existingKuh = mutterkuhContainer.getByID(id);
      if (existingKuh != null) {
        mbox.showErrorDialog("Es gibt bereits eine erfasste Mutterkuh mit der Ohrmarke "
            + "'" + id + "'! Das neue Muttertier wird aus diesem Grund nicht erfasst!",
            "Ohrmarke bereits vorhanden");
        return null;
      }
    }
    // ID and Ohrmarke both receive the same id. A null kalbung is stored as an empty string, and
    // all other values are stored unchanged.
    kuh.setID(id);
    kuh.setOhrmarke(id);
    kuh.setKalbung((kalbung == null) ? "" : kalbung);
    kuh.setHitNr(hitNr);
    kuh.setArt(art);
    kuh.setAenderungsgrund(aenderung);
    return kuh;
  }
}
