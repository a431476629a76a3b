/* Stand-in for GeoTools (not the real library): rendering/query hints (a plain map of keys to values). */
package org.geotools.util.factory;

import java.awt.RenderingHints;

public class Hints extends RenderingHints {

	public static final Key JTS_COORDINATE_SEQUENCE_FACTORY = new HintKey(1, "JTS_COORDINATE_SEQUENCE_FACTORY");

	public Hints() {
		super(null);
	}

	public Hints(Key key, Object value) {
		super(key, value);
	}

	public Hints(RenderingHints hints) {
		super(null);
		add(hints);
	}

	public static class HintKey extends RenderingHints.Key {

		private final String name;

		public HintKey(int privateKey, String name) {
			super(privateKey + 1000);
			this.name = name;
		}

		@Override
		public boolean isCompatibleValue(Object value) {
			return true;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
