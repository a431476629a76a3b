/*
 * Keeps two ordered lists of callbacks, one for before and one for after the updates. Callers fill
 * them by appending or prepending and read them back later. getInstance returns whatever was
 * injected into the public static field, and that is null until the injection has happened. Both
 * lists start as null and are created on the first add. The ...Given checks treat null and empty
 * alike, while the getters can still return null.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class AdditionalGebietsUpdatesActionContainer {
    
    @Inject
    public static AdditionalGebietsUpdatesActionContainer instance;

    /**
     * Null until the first pre action is added; order is execution order as read by callers.
     */
    private List<AdditionalGebietsUpdatesAction> additionalPreGebietsUpdatesActions;
    private List<AdditionalGebietsUpdatesAction> additionalPostGebietsUpdatesActions;

    @Inject
    public AdditionalGebietsUpdatesActionContainer() {
    }

    public static AdditionalGebietsUpdatesActionContainer getInstance() {
        return instance;
    }

    public void addAdditionalPreGebietsUpdatesActionAtFirstPosition(AdditionalGebietsUpdatesAction action) {
        // With no list yet, prepending equals appending, so the call delegates and the list gets
        // created.
        if (additionalPreGebietsUpdatesActions == null)
            addAdditionalPreGebietsUpdatesAction(action);
        else {
            // Prepending builds and assigns a new list, so a list obtained earlier from the getter
            // is no longer the one being changed.
            List<AdditionalGebietsUpdatesAction> newList = new ArrayList<AdditionalGebietsUpdatesAction>();
            newList.add(action);
            newList.addAll(additionalPreGebietsUpdatesActions);
            additionalPreGebietsUpdatesActions = newList;
        }
    }

    public void addAdditionalPreGebietsUpdatesAction(AdditionalGebietsUpdatesAction action) {
        if (additionalPreGebietsUpdatesActions == null)
            additionalPreGebietsUpdatesActions = new ArrayList<AdditionalGebietsUpdatesAction>();
        additionalPreGebietsUpdatesActions.add(action);
    }

    public void addAdditionalPostGebietsUpdatesActionAtFirstPosition(AdditionalGebietsUpdatesAction action) {
        if (additionalPostGebietsUpdatesActions == null)
            addAdditionalPostGebietsUpdatesAction(action);
        else {
            List<AdditionalGebietsUpdatesAction> newList = new ArrayList<AdditionalGebietsUpdatesAction>();
            newList.add(action);
            newList.addAll(additionalPostGebietsUpdatesActions);
            additionalPostGebietsUpdatesActions = newList;
        }
    }

    public void addAdditionalPostGebietsUpdatesAction(AdditionalGebietsUpdatesAction action) {
        if (additionalPostGebietsUpdatesActions == null)
            additionalPostGebietsUpdatesActions = new ArrayList<AdditionalGebietsUpdatesAction>();
        additionalPostGebietsUpdatesActions.add(action);
    }

    public boolean preGebietsUpdatesActionsGiven() {
        if (additionalPreGebietsUpdatesActions == null)
            return false;
        else
            return !additionalPreGebietsUpdatesActions.isEmpty();
    }

    public boolean postGebietsUpdatesActionsGiven() {
        if (additionalPostGebietsUpdatesActions == null)
            return false;
        else
            return !additionalPostGebietsUpdatesActions.isEmpty();
    }

    public List<AdditionalGebietsUpdatesAction> getPreGebietsUpdatesActions() {
        // Returns the live list (or null if nothing was ever added), so a caller's changes act on
        // the container.
        return additionalPreGebietsUpdatesActions;
    }

    public List<AdditionalGebietsUpdatesAction> getPostGebietsUpdatesActions() {
        return additionalPostGebietsUpdatesActions;
    }
}
