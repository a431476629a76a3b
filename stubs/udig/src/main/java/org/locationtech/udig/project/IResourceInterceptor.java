/* Stand-in for the uDig platform (not the real library): changes a resource a layer hands out (extension point org.locationtech.udig.project.resourceInterceptor). */
package org.locationtech.udig.project;

public interface IResourceInterceptor<T> {

	T run(ILayer layer, T resource, Class<? super T> requestedType);
}
