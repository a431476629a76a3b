/*
 * Orders initializer classes by their priority in the given map, highest first.
 */
package de.evvomex.invekos.gisap.init;

import java.util.Comparator;
import java.util.Map;

class PriorityComparator implements Comparator<Class<? extends Initializer>> {

	private final  Map<Class<? extends Initializer>, Integer> initializerClasses;
	
	public PriorityComparator(Map<Class<? extends Initializer>, Integer> initializerClasses) {
		this.initializerClasses = initializerClasses;
	}
	
	/**
	 * Never returns 0: for 5 versus 5 it returns 1, so o1 sorts after o2. A class missing from the
	 * map fails when its null priority is unboxed.
	 */
	@Override
	public int compare(Class<? extends Initializer>  o1, Class<? extends Initializer>  o2) {
		int prio1 = this.initializerClasses.get(o1);
		int prio2 = this.initializerClasses.get(o2);
		
		if (prio1 > prio2) {
			return -1;
		} else {
			return 1;
		}
	}
}
