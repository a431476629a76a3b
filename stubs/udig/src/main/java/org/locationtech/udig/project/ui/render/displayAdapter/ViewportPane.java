/* Stand-in for the uDig platform (not the real library): the map display of a map editor: mouse listeners, draw commands, repaint. */
package org.locationtech.udig.project.ui.render.displayAdapter;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Control;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.project.ui.internal.MapPart;

public interface ViewportPane extends IMapDisplay {

	void addMouseListener(MapMouseListener listener);

	void removeMouseListener(MapMouseListener listener);

	void addMouseMotionListener(MapMouseMotionListener listener);

	void removeMouseMotionListener(MapMouseMotionListener listener);

	void addMouseWheelListener(MapMouseWheelListener listener);

	void removeMouseWheelListener(MapMouseWheelListener listener);

	void addDrawCommand(IDrawCommand command);

	void repaint();

	void setCursor(Cursor cursor);

	Control getControl();

	MapPart getMapEditor();
}
