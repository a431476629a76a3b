/*
 * Draw command that shows the area of the geometry being edited next to the mouse cursor. The area
 * is taken from the world geometry through CRSFlaechenKorrektur and rounded with MathUtil.roundTo
 * to two places.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.domainlogic.common.CRSFlaechenKorrektur;
import de.evvomex.invekos.gisap.util.math.MathUtil;

import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ui.commands.IDrawCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ShowAreaSizeCommand extends AbstractDrawCommand implements IDrawCommand {

    /**
     * Supplies the area, so the displayed figure depends on this correction rather than on the raw
     * planar Geometry.getArea.
     */
    private final CRSFlaechenKorrektur flaechenKorrektur;

    public ShowAreaSizeCommand(EditToolHandler handler, GeometryCreator geometryCreator, BooleanSupplier drawCommandRunnableState,
            CRSFlaechenKorrektur flaechenKorrektur) {
        super(handler, geometryCreator, drawCommandRunnableState);
        this.flaechenKorrektur = flaechenKorrektur;
    }

    @Override
    protected void doRun(final IProgressMonitor monitor) throws Exception {
        final double areaOfCurrentWorldGeom = flaechenKorrektur.getArea(getCurrentWorldGeom());
        final Double areaOfCurrentEditGeom = MathUtil.roundTo(areaOfCurrentWorldGeom, 2);
        // Double.toString switches to scientific notation at 10^7 and above. For example,
        // 12345678.9 prints as "1.23456789E7", and small values such as 0.5 print as "0.5" with no
        // padding to two decimals.
        drawTextNearCurrentMousePosition(areaOfCurrentEditGeom.toString());
    }
}
