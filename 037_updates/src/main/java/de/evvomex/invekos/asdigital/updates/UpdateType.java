/*
 * String constants for the update package kinds, with predicates that classify a kind string as
 * data, software or initial update and decide whether installing it needs a restart.
 */
package de.evvomex.invekos.asdigital.updates;

public class UpdateType
  {

  /**
   * Allgemeines Datenupdate
   */
  public final static String GENERAL = "general";

  /**
   * Spezifisches Datenupdate
   */
  public final static String SPECIFIC = "specific";

  /**
   * Software Update, erfordert einen Neustart
   */
  public final static String SOFTWARE = "software";

  /**
   * Precheck-Paket, wird wie ein allgemeines Datenupdate behandelt
   */
  public final static String PRECHECK = "precheck";

  /**
   * Datenupdate für Postboxdaten
   */
  public final static String POSTBOX = "postbox";

  /**
   * Initiales Update, kein Neustart erforderlich
   */
  public final static String INITIAL = "initial";


  /**
   * SOFTWARE and any unrecognised string fall to the default and require a restart. A null type
   * throws NullPointerException, because switch on a String dereferences it.
   */
  public boolean isRestartNeeded(String type)
    {
    switch (type)
      {
      case GENERAL:
      case SPECIFIC:
      case PRECHECK:
      case POSTBOX:
      case INITIAL:
        return false;

      default:
        return true;
      }
    }


  /**
   * INITIAL and SOFTWARE are not data updates here. Calling equals on the constant lets a null
   * type return false, as in every predicate below.
   */
  public boolean isDatenUpdate(String type)
    {
    if (GENERAL.equals(type)
        || SPECIFIC.equals(type)
        || PRECHECK.equals(type)
        || POSTBOX.equals(type))
      {
      return true;
      }
    return false;
    }


  /**
   * PRECHECK counts as a general data update, so callers treat precheck packages the same way as
   * GENERAL ones.
   */
  public boolean isGeneralDatenUpdate(String type)
    {
    if (GENERAL.equals(type)
        || PRECHECK.equals(type))
      {
      return true;
      }
    return false;
    }


  public boolean isSpecificDatenUpdate(String type)
    {
    return SPECIFIC.equals(type);
    }


  public boolean isPostboxUpdate(String type)
    {
    return POSTBOX.equals(type);
    }


  public boolean isPrecheckPackage(String type)
    {
    return PRECHECK.equals(type);
    }


  public boolean isSoftwareUpdate(String type)
    {
    return SOFTWARE.equals(type);
    }


  public boolean isInitialDatenUpdate(String type)
    {
    return INITIAL.equals(type);
    }
  }
