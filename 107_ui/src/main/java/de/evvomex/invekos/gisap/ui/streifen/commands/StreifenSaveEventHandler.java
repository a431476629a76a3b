/*
 * Callback interface for the save phase of Streifen creation; each method defaults to doing
 * nothing.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

public interface StreifenSaveEventHandler {

    default void beforeSavingStreifenAndSchlag(String originalSchlagFeatureId) {
    }

    default void onSaveError(String originalSchlagFeatureId) {
    }

    default void afterSavingStreifenAndSchlag(String originalSchlagFeatureId, String streifenFeatureId) {
    }
}
