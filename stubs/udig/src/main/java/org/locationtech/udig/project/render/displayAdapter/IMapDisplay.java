/* Stand-in for the uDig platform (not the real library): the surface a map is drawn on. */
package org.locationtech.udig.project.render.displayAdapter;

public interface IMapDisplay {
}
