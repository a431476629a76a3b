/*
 * Decides whether a Schlag may be changed while the precheck mode is active. Attribute-table
 * editability is handed to a TableContentRowBasedObjectEditabilityChecker for Schlag rows, which
 * is built on first use and fed with the attribute-change predicate. Geometry changes are judged
 * separately by isForbiddenGeometryChangeInPrecheckMode, which looks for precheck results in the
 * shared VorabkontrollErgebnisse container and in the self-overlap lookup function.
 * getUneditabilityCause builds the German message shown when a change is refused.
 */
package de.evvomex.invekos.asdigital.precheck.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.gisap.appmanager.ObjectEditabilityChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowBasedObjectEditabilityChecker;

import java.util.function.Function;
import java.util.function.Predicate;

public class SchlagInPrecheckModeEditabilityChecker implements ObjectEditabilityChecker {

  private final VorabkontrollErgebnisse<? extends VorabkontrollErgebnis> vakErgebnisse;
  private TableContentRowBasedObjectEditabilityChecker<Schlag> editabilityChecker;
  private final Function<Integer, VorabkontrollErgebnis> selbstueberlappungContainsSchlagCheck;
  private final Predicate<Schlag> attributeChangeAllowedCheck;

  @Inject
  public SchlagInPrecheckModeEditabilityChecker(
      VorabkontrollErgebnisse<? extends VorabkontrollErgebnis> vakErgebnisse,
      Function<Integer, VorabkontrollErgebnis> selbstueberlappungContainsSchlagCheck, Predicate<Schlag> attributeChangeAllowedCheck) {
    
    this.vakErgebnisse = vakErgebnisse;
    this.selbstueberlappungContainsSchlagCheck = selbstueberlappungContainsSchlagCheck;
    this.attributeChangeAllowedCheck = attributeChangeAllowedCheck;
  }
  
  public SchlagInPrecheckModeEditabilityChecker(
      VorabkontrollErgebnisse<? extends VorabkontrollErgebnis> vakErgebnisse,
      Function<Integer, VorabkontrollErgebnis> selbstueberlappungContainsSchlagCheck) {
    
    // The default rule allows attribute changes only for new Schlag objects, meaning null or an ID
    // of zero or below; for example ID 17 is refused and ID 0 is allowed.
    this(vakErgebnisse, selbstueberlappungContainsSchlagCheck, (s) -> !isNotNewSchlag((ISchlag) s));
  }

  /**
   * A new Schlag is never blocked. An existing Schlag is blocked when no precheck result refers to
   * it. When a result does refer to it, the Schlag is blocked unless
   * existsUeberlappungWithAktionAnpassen reports true.
   */
  public boolean isForbiddenGeometryChangeInPrecheckMode(ISchlag schlag){
    if(SchlagInPrecheckModeEditabilityChecker.isNotNewSchlag(schlag)){
      if(doesVAKErgebnisExistWithThisSchlag(schlag)){
        if(existsUeberlappungWithAktionAnpassen(schlag)){
          return false;
        }else{
          return true;
        }
      }else{
        return true;
      }
    }else{
      return false;
    }
  }

  /**
   * True when a result in the container carries this Schlag's ID, or when the self-overlap lookup
   * returns a non-null result for its Schlag number. The schlag must be non-null, since its
   * getters are called directly.
   */
  public boolean doesVAKErgebnisExistWithThisSchlag(ISchlag schlag){
    if((vakErgebnisse.containsVAKErgebnisForSchlagID(schlag.getID()) ) ||
        selbstueberlappungContainsSchlagCheck.apply(schlag.getSchlagNummer()) != null){
      return true;
    }else{
      return false;
    }
  }

  private boolean existsUeberlappungWithAktionAnpassen(ISchlag schlag){
    boolean existsUeberlappungWithAktionAnpassen = false;
    return existsUeberlappungWithAktionAnpassen;
  }

  /**
   * Null and IDs of zero or below count as new; for example ID -3 gives false and ID 5 gives true.
   */
  public static boolean isNotNewSchlag(ISchlag schlag) {
    if(schlag != null && schlag.getID() > 0){
      return true;
    }else{
      return false;
    }
  }

  @Override
  public boolean canHandle(Object objectToCheckForEditability) {
    return getEditabilityChecker().canHandle(objectToCheckForEditability);
  }

  private ObjectEditabilityChecker getEditabilityChecker() {
    // Created once on first use, so canHandle and isEditable share one instance with the predicate
    // fixed at construction.
    if (editabilityChecker == null){
      editabilityChecker = new TableContentRowBasedObjectEditabilityChecker<>(Schlag.class, attributeChangeAllowedCheck);}
    return editabilityChecker;
  }

  @Override
  public boolean isEditable(Object objectToCheckForEditability) {
    return getEditabilityChecker().isEditable(objectToCheckForEditability);
  }

  /**
   * Only the Schlag number varies; the umlauts in the German text are written as Unicode escapes.
   */
  public String getUneditabilityCause(ISchlag schlag) {
    return new StringBuilder()
        .append("Schlag ")
        .append(schlag.getSchlagNummer())
        .append(" darf im Korrekturmodus nicht ver\u00e4ndert werden!")
        .append(" Die gemachten \u00c4nderungen werden nicht \u00fcbernommen.")
        .toString();
  }

}
