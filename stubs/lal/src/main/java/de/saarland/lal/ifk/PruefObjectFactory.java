/* Stand-in for the IFK form component of de.saarland.lal (not the real library): creates the object
 * whose check methods the lines of a .pruef file name (see PlausiFehlerCreator). */
package de.saarland.lal.ifk;

public interface PruefObjectFactory {

	Object createPruefObjectForClass(String klasse) throws Exception;
}
