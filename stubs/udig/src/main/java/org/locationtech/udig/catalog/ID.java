/* Stand-in for the uDig platform (not the real library): the identifier of a catalog entry: a URL, with "#name" for a resource of a service. */
package org.locationtech.udig.catalog;

import java.net.MalformedURLException;
import java.net.URL;

public class ID {

	private final String id;

	public ID(URL url) {
		this.id = url.toString();
	}

	public ID(ID parent, String child) {
		String base = parent.id;
		int hash = base.indexOf('#');
		if (hash >= 0) {
			base = base.substring(0, hash);
		}
		this.id = child == null ? base : base + "#" + child; //$NON-NLS-1$
	}

	public URL toURL() {
		try {
			return new URL(id);
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The id without the resource part. */
	public ID parent() {
		return new ID(this, null);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ID && ((ID) obj).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
