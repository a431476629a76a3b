package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.AbstractDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * SchlagEbene bildet eine Ebene von Schlaegen inkl. als "Geerbt" gekennzeichneter Schlaege einer untergeordneten Ebene ab.
 *
 */
public class SchlagEbene<T extends ISchlag> extends AbstractDomainObjectContainer<T, Long>
        implements FeatureBasedDomainObjectContainer<T> {

    /**
     * Keyed by schlag ID. Holds both the level's own schlaege and those inherited from the lower
     * level.
     */
    private final Map<Long, T> alleSchlaege;
    private SchlagEbene<?> niedereEbene;

    private Class<T> domainObjectClass;

    /**
     * This unchecked cast does no type check here. A lower-level schlag of another class fails
     * only where it is used as T.
     */
    private final Function<ISchlag, T> defaultSchlagConverter = t -> (T)t;
    private Function<ISchlag, T> schlagFromNiedereEbeneConverter = defaultSchlagConverter;

    /**
     * By default every lower-level schlag is inherited.
     */
    private Predicate<ISchlag> filterForNiedereSchlaege = s -> true;
    public SchlagEbene() {
        alleSchlaege = new HashMap<>();
    }

    /**
     * Fuegt einen neuen Schlag in diese Ebene ein.
     * Ueber eine mit verbundene niedere Ebene wird automatisch geprueft
     * ,ob dieser neue Schlag einen niederen Schlag bedeckt. Trifft das zu,
     * wird dieser niedere SchLag entfernt. Das gilt auch in dem sich ueber
     * mehrere Ebenen fortsetzen Bedeckungsverhaeltnis (dazu siehe remove(..)).
     *
     * @param schlagToAdd - Der hinzuzufuegende SchLag.
     */
    public void add(T schlagToAdd) {
        if (schlagToAdd.getID() == null) {
            throw new IllegalArgumentException("Schlag has no ID: " + schlagToAdd);
        }
        // A duplicate ID is rejected, not replaced.
        T schlagWithSameIDAsSchlagToAdd = alleSchlaege.get(schlagToAdd.getID());
        if (schlagWithSameIDAsSchlagToAdd != null) {
            throw new IllegalArgumentException("SchlagEbene already contains Schlag with ID "+schlagToAdd.getID()
                    +" schlag that should be added: " + schlagToAdd + "   already contained Schlag: " + schlagWithSameIDAsSchlagToAdd);
        }
        // Drops the inherited entry whose ID equals the stored lower-level ID, so the new schlag
        // takes the place of the schlag it covers.
        alleSchlaege.remove(schlagToAdd.getNiedererSchlagIDFromStore());
        assignNiedererSchlag(schlagToAdd);
        addInternal(schlagToAdd);
    }

    /**
     * Added intern den uebergeben Schlag ohne die weiteren Pruefungen des oeffentlichen add(..)
     * @param aSchlagToAdd der hinzuzufuegende Schlag
     */
    private void addInternal(T aSchlagToAdd) {
        alleSchlaege.put(aSchlagToAdd.getID(), aSchlagToAdd);
    }

    /*
     * Versucht den niederenSchlag fuer diesen Schlag zu merken, wenn dieser nicht direkt mitgesetzt wird.
     * Dies ist nur noetig, da diese Ebene noch nicht wissen kann, dass diese niedere Ebene sich noch veraendert.
     * Deshalb kann dieser Schlag beim hinzufuegen dieses Schlags ggf. nicht mitgesetzt werden.
     */
    private void assignNiedererSchlag(T schlag) {
        // Only own schlaege with a stored lower-level ID get linked. Without a connected lower
        // level the link stays unset.
        if (niedereEbene != null) {
            if (!schlag.isAusNiedererEbene()) {
                if (schlag.getNiedererSchlagIDFromStore() != null) {
                    schlag.assignNiedererSchlag(niedereEbene.getByID(schlag.getNiedererSchlagIDFromStore()));
                }
            }
        }
    }

    /**
     * @return alle Schlaege dieser Ebene, die nicht aus der niederen Ebene geerbt sind
     */
    public Collection<T> eigeneSchlaege() {
        List<T> eigeneSchlaege = new ArrayList<>();
        for (T schlag : alleSchlaege.values()) {
            if (!schlag.isAusNiedererEbene()) {
                eigeneSchlaege.add(schlag);
            }
        }

        return eigeneSchlaege;
    }

    public Collection<T> alleSchlaege() {
        // This is the map's live values view: later adds and removes show through it.
        return alleSchlaege.values();
    }

    /**
     * Es wird nur geprueft, ob die ID des uebergebenen Schlags als Niederer-Schlag-ID
     * eines eigenen Schlags eingetragen ist. Trifft das auf keinen zu, wird false geliefert.
     */
    public boolean containsEigenerSchlagWithSameNiedererSchlagID(ISchlag schlag) {
        boolean result = false;
        // Only own schlaege are checked, inherited ones never. The passed schlag must have a
        // non-null ID.
        for (T eigenerSchlag : eigeneSchlaege()) {
            if (schlag.getID().equals(eigenerSchlag.getNiedererSchlagIDFromStore())) {
                result = true;

                break;
            }
        }
        return result;
    }

    /**
     * Connecting copies the lower level's schlaege in at once. With the default converter, a
     * second call re-adds existing IDs, and add() throws.
     */
    public void connectNiedereEbene(SchlagEbene<?> niedereEbene) {
        this.niedereEbene = niedereEbene;
        addSchlaegeFromNiedererEbene();
    }

    private void addSchlaegeFromNiedererEbene() {
        if (niedereEbene != null) {
            for (ISchlag niedererSchlag : niedereEbene.alleSchlaege()) {
                if (!containsEigenerSchlagWithSameNiedererSchlagID(niedererSchlag)) {
                    if (filterForNiedereSchlaege.test(niedererSchlag)) {
                        // Schlag der niederen Ebene wird in den Schlag dieser Ebene konvertiert.
                        T convertedSchlag = schlagFromNiedereEbeneConverter.apply(niedererSchlag);
                        // Throws if this level already holds a schlag with the converted schlag's
                        // ID.
                        add(convertedSchlag);
                    }
                }
            }
        }
    }

    /**
     * null restores the plain cast converter.
     */
    public void setSchlagFromNiedereEbeneConverter(Function<ISchlag, T> schlagFromNiedereEbeneConverter) {
        if (schlagFromNiedereEbeneConverter == null) {
            this.schlagFromNiedereEbeneConverter = defaultSchlagConverter;
        } else {
            this.schlagFromNiedereEbeneConverter = schlagFromNiedereEbeneConverter;
        }
    }

    /**
     * Removing an own schlag brings back the lower-level schlag it covered, unless another own
     * schlag still covers it. Removing an inherited schlag brings nothing back.
     */
    public T remove(Long schlagID) {
        T removedSchlag = alleSchlaege.remove(schlagID);
        if (removedSchlag != null) {
            if (!removedSchlag.isAusNiedererEbene()) {
                resurrectSchlagFromNiedererEbene(removedSchlag);
            }
        }

        return removedSchlag;
    }

    private void resurrectSchlagFromNiedererEbene(T removedSchlag) {
        // Hole nun den Schlag der wieder auferstehen soll.
        ISchlag resurrectableSchlag = getNiedererSchlagByID(removedSchlag.getIDOfAssignedNiedererSchlag());
        if (resurrectableSchlag != null) {
            if (!existsEigenerSchlagWithSameNiedererSchlagID(removedSchlag)) {
                add(schlagFromNiedereEbeneConverter.apply(resurrectableSchlag));
            }
        }
    }

    private boolean existsEigenerSchlagWithSameNiedererSchlagID(T schlag) {
        boolean existsSchlagWitSameNiedererSchlagId = false;
        for (T eigenerSchlag : eigeneSchlaege()) {
            // removedSchlag is already out of the map, so it cannot match itself. Two null stored
            // IDs count as equal, and that blocks the resurrection.
            if (Objects.equals(schlag.getNiedererSchlagIDFromStore(), eigenerSchlag.getNiedererSchlagIDFromStore())) {
                existsSchlagWitSameNiedererSchlagId = true;
                break;
            }
        }
        return existsSchlagWitSameNiedererSchlagId;
    }

    @Override
    public T getByID(Long schlagDomainId) {
        return alleSchlaege.get(schlagDomainId);
    }

    public ISchlag getNiedererSchlagByID(Long niedererSchlagID) {
        ISchlag niedererSchlag = null;
        if (niedereEbene != null) {
            niedererSchlag = niedereEbene.getByID(niedererSchlagID);
        }
        return niedererSchlag;
    }

    /**
     * The connection to the lower level, the filter and the converter stay as they are.
     */
    public void clear() {
        alleSchlaege.clear();
    }

    @Override
    public Collection<T> getDomainObjects() {
        return alleSchlaege();
    }

    /**
     * @return Die Klasse der Schlaege dieser Ebene
     */
    public Class<T> getDomainObjectClass() {
        return this.domainObjectClass;
    }

    /**
     *
     * @param domainObjectClass Die Klasse der Schlaege dieser Schlag-Kollektion
     */
    public void setDomainObjectClass(Class<T> domainObjectClass) {
        this.domainObjectClass = domainObjectClass;
    }

    @Override
    public T getFlaecheForFeatureID(String featureID) {
        return new FeatureBasedDomainObjectFinder<>(alleSchlaege).find(featureID);
    }

    /**
     * Keeps own schlaege, drops every inherited one, then inherits again from the lower level's
     * current state. addInternal skips the checks and removals of add().
     */
    public void integrateChangesFromNiedereEbene() {
        if (niedereEbene != null) {
            Collection<T> eigeneSchlaege = eigeneSchlaege();
            alleSchlaege.clear();
            eigeneSchlaege.forEach(this::addInternal);

            addSchlaegeFromNiedererEbene();
        }
    }

    public void setFilterForNiedereSchlaege(Predicate<ISchlag> niedereSchlaegeFilter) {
        // Unlike the converter setter, null is not replaced by a default. The filter takes effect
        // at the next connect or integrate.
        this.filterForNiedereSchlaege = niedereSchlaegeFilter;
    }
}
