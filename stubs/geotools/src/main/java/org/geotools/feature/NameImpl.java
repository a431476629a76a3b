/* Stand-in for GeoTools (not the real library): a name with optional namespace. */
package org.geotools.feature;

import java.util.Objects;

import org.opengis.feature.type.Name;

public class NameImpl implements Name, Comparable<NameImpl> {

	private final String namespace;
	private final String local;

	public NameImpl(String local) {
		this(null, local);
	}

	public NameImpl(String namespace, String local) {
		this.namespace = namespace;
		this.local = local;
	}

	@Override
	public String getNamespaceURI() {
		return namespace;
	}

	@Override
	public String getLocalPart() {
		return local;
	}

	@Override
	public String getURI() {
		return namespace == null ? local : namespace + ":" + local;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Name)) {
			return false;
		}
		Name other = (Name) obj;
		return Objects.equals(namespace, other.getNamespaceURI()) && Objects.equals(local, other.getLocalPart());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(local);
	}

	@Override
	public int compareTo(NameImpl other) {
		// A null argument throws NullPointerException in this stub, unlike GeoTools, which ranks
		// any name above null.
		return getURI().compareTo(other.getURI());
	}

	@Override
	public String toString() {
		return getURI();
	}
}
