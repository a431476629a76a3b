/*
 * Factory interface that yields an overlap-subtraction command for each call.
 */
package de.evvomex.invekos.gisap.ueberlappungen.commands;

/**
 * Creates {@link SubtractUeberlappungFromSchlagCommand}s.
 */
public interface UeberlappungCommandCreator {

	SubtractUeberlappungFromSchlagCommand createSubtractFromSchlagCommand();

}
