/* Stand-in for the uDig platform (not the real library): makes the selection commands (select by filter, by feature id, none). */
package org.locationtech.udig.project.command.factory;

import org.geotools.factory.CommonFactoryFinder;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.commands.selection.SelectCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;

public class SelectionCommandFactory {

	private static final SelectionCommandFactory INSTANCE = new SelectionCommandFactory();

	public static SelectionCommandFactory getInstance() {
		return INSTANCE;
	}

	public UndoableMapCommand createSelectCommand(ILayer layer, Filter filter) {
		return new SelectCommand(layer, filter);
	}

	public UndoableMapCommand createFIDSelectCommand(ILayer layer, String fid) {
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		return new SelectCommand(layer, ff.id(ff.featureId(fid)));
	}

	public UndoableMapCommand createFIDSelectCommand(ILayer layer, SimpleFeature feature) {
		return createFIDSelectCommand(layer, feature.getID());
	}

	public UndoableMapCommand createNoSelectCommand() {
		return new SelectCommand(null, Filter.EXCLUDE);
	}
}
