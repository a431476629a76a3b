/*
 * Cuts a strip of user-chosen width off a Schlag polygon, either along the boundary section
 * enclosed by a user-drawn polygon (startStreifenCreation) or along the whole outer boundary
 * (createStreifenUmGanzenSchlag). Both paths ask the StreifentypenDialog for a width and a KTA
 * code, shrink the outer shape with a negative JTS buffer, and take the strip as the difference
 * between the unshrunk and the reduced outer shape. In the drawn-polygon path, the first two
 * crossing points of the two outer rings are inserted as vertices, and changeSchlagGeometry swaps
 * the ring section on the selected side for buffer vertices. Interior rings are split by
 * addHolesToSchlagGeometry into those kept by the reduced Schlag and those handed to the strip
 * through a field that createFinalStreifenGeometry reads afterwards. Failures show an error dialog
 * and return false; on success the two results are read through getStreifenGeometry and
 * getSchlagGeometrieOhneStreifen.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.ui.streifentypen.StreifentypenDialog;
import de.evvomex.invekos.gisap.ui.streifentypen.StreifentypenFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.Point;

/**
 * Holds per-run state: the dialog choices, the hole split and the two result polygons are
 * overwritten by each creation call, so one instance serves one creation at a time.
 */
public class StreifenCreator {
    /**
     * Strip width from the dialog, used as the (negated) buffer distance in the geometry's own
     * units; the log text calls it metres.
     */
    private float distance;
    private final StreifentypenFactory streifenFactory;
    private final Logger logger = Logger.getLogger(StreifenCreator.class);
    private int ktaCode;
    private final GeometryUtil geometryUtil;
    private String featureId;

    /**
     * Must be set through setEditBlackboard before startStreifenCreation, whose finally block
     * reads it to remove the drawn shape.
     */
    private EditBlackboard editBlackboard;
    private final MessageBoxCreator mbox;
    /**
     * Interior rings that lie wholly outside the reduced Schlag and so belong to the strip; reset
     * to null at the start of each creation and filled only when the Schlag has holes.
     */
    private LinearRing[] holesForStreifenschlag;
    private final GeometryFactory geometryFactory;
    private final String notValidMessage;
    private final PolygonCheck polygonCheck;
    /**
     * Results of the last successful creation; on failure they may still hold earlier values or,
     * for completeSchlagGeometry, null.
     */
    private Polygon finalStreifenGeometry;
    private Polygon completeSchlagGeometry;

    @Inject
    public StreifenCreator(final StreifentypenFactory streifenFactory,
            final GeometryUtil geometryUtil, final MessageBoxCreator mbox,
            final PolygonCheck polygonCheck) {
        this.streifenFactory = streifenFactory;
        this.geometryUtil = geometryUtil;
        this.mbox = mbox;
        this.polygonCheck = polygonCheck;
        // The shared factory from GeometryUtil is used for every ring and polygon built here, so
        // new geometries share that utility's precision model and SRID settings.
        this.geometryFactory = geometryUtil.getGeometryFactory();
        this.notValidMessage = "Die ausgewählte Fläche des Schlags enthält weniger als 2 Stützpunkte " +
                "und kann daher leider nicht angepasst werden.\n In dem von Ihnen eingezeichneten Polygon " +
                "müssen sich mindestens zwei Stützpunkte des Schlags befinden. \nWählen Sie entweder " +
                "eine größere Fläche aus, oder Setzen Sie zunächst mit dem 'Schlag bearbeiten'-Werkzeug in dem " +
                "von Ihnen gewünschten Bereich weitere Stützpunkte, und versuchen Sie es anschließend erneut.";
    }

    private Geometry createStreifenGeometry(Geometry changedSchlag, Geometry origSchlag) {
        // The strip is whatever of the original shape is not covered by the changed Schlag.
        return origSchlag.difference(changedSchlag);
    }

    private Geometry createBufferGeometry(Geometry geom) {
        logger.info("Erzeuge buffer-Geometrie mit der vom Benutzer gewählten Distanz: " + getStreifenbreite());
        // A negative distance shrinks the polygon inward by the strip width; a width wider than
        // narrow parts of the polygon can yield an empty or multi-part result, which the callers
        // check.
        return geom.buffer(-getStreifenbreite());
    }

    /**
     * Returns true and stores width and KTA code for any dialog result other than CANCEL_ID; on
     * cancel the earlier width and code stay unchanged.
     */
    private boolean showStreifentypenDialog() {
        StreifentypenDialog dialog = streifenFactory.createDialog();
        if (dialog.open() != IDialogConstants.CANCEL_ID) {
            setStreifenbreite(dialog.getChosenDistance());
            setChosenKtaCode(dialog.getChosenKtaCode());
            return true;
        }
        return false;
    }

    /**
     * Returns true only after both result fields are set; every early exit shows an error (except
     * cancel and a zero width or code) and returns false.
     */
    public boolean startStreifenCreation(Geometry drawnGeometry, Geometry schlagGeometry) {
        logger.debug("drawnGeometry = " + drawnGeometry);
        boolean wasStreifenCreationSuccessful = false;
        // Clears the strip holes of a previous run so createFinalStreifenGeometry does not reuse
        // them when this Schlag has none.
        setHolesForStreifen(null);
        try {
            // getGeometryN(0) yields the polygon itself for a Polygon and the first part for a
            // MultiPolygon, so only that part is edited; the drawn geometry is treated the same
            // way.
            Polygon schlagPolygonOrigSchlag = (Polygon) schlagGeometry.getGeometryN(0);
            LineString exteriorRingSchlag = getExteriorRing(schlagPolygonOrigSchlag);
            LineString exteriorRingDrawnPolygon = getExteriorRing((Polygon) drawnGeometry.getGeometryN(0));

            boolean schlagHasHoles = checkIfSelectedSchlagHasHoles(schlagPolygonOrigSchlag);
            // Crossings of the two outer boundaries; an empty result means the drawn polygon
            // either encloses the Schlag boundary entirely or never reaches it.
            Geometry schnittpunkte = geometryUtil.makePrecise(exteriorRingSchlag.intersection(exteriorRingDrawnPolygon));

            if (schnittpunkte.isEmpty()) {
                mbox.showErrorDialog("Der von Ihnen eingezeichnete Bereich ist ungültig, da dieser " +
                        "entweder den Schlag komplett umfasst oder nicht berührt.", "Ungültige Eingabe");
                return wasStreifenCreationSuccessful;
            }

            // A single coordinate means the drawn shape only touches the boundary at one point,
            // which gives no section to replace.
            if (schnittpunkte.getCoordinates().length < 2) {
                mbox.showErrorDialog(notValidMessage, "Auswahl ungültig");
                return wasStreifenCreationSuccessful;
            }

            // Only the first two crossing coordinates are used; further crossings of a zig-zag
            // drawing are ignored.
            Coordinate schnittpunkt1 = schnittpunkte.getCoordinates()[0];
            Coordinate schnittpunkt2 = schnittpunkte.getCoordinates()[1];

            logger.debug("Schnittpunkt 1 Markierungpolygon mit Schlag = " + schnittpunkt1);
            logger.debug("Schnittpunkt 2 Markierungpolygon mit Schlag = " + schnittpunkt2);

            // After insertion both crossing points are real ring vertices, so their positions can
            // be found by exact 2D equality below.
            Coordinate[] schlagCoords = insertPointsIntoExteriorRing(exteriorRingSchlag, schnittpunkt1, schnittpunkt2);

            Integer indexSchnittpunkt1 = getIndexOfCoordinate(schlagCoords, schnittpunkt1);
            Integer indexSchnittpunkt2 = getIndexOfCoordinate(schlagCoords, schnittpunkt2);

            // Also catches the case where neither point was found, since Objects.equals treats two
            // nulls as equal.
            if (Objects.equals(indexSchnittpunkt1, indexSchnittpunkt2)) {
                mbox.showErrorDialog(notValidMessage, "Auswahl ungültig");
                return wasStreifenCreationSuccessful;
            }

            if (!showStreifentypenDialog()) {
                return wasStreifenCreationSuccessful;
            }

            // A width or KTA code of zero or less skips the edit and returns false without a
            // message; the finally block still runs.
            if (getStreifenbreite() > 0 && getChosenKtaCode() > 0) {
                // Same holes as the input, but the outer ring now contains both crossing points,
                // so its coordinates match schlagCoords index for index.
                Polygon enhancedSchlagGeometry = createEnhancedSchlagGeometry(schlagGeometry, schlagCoords);
                ArrayList<Coordinate> selectedSchlagCoordinates =
                        getSelectedCoordinatesFromSchlag(enhancedSchlagGeometry, drawnGeometry);

                Integer indexOfSelectedSchlagCoordinate = null;
                boolean indexIsOk = false;
                if (selectedSchlagCoordinates != null) {
                    // No Schlag vertex lies inside the drawn area, so there is no way to tell
                    // which side of the two crossing points is meant.
                    if (selectedSchlagCoordinates.size() == 0) {
                        mbox.showErrorDialog(notValidMessage, "Auswahl ungültig");
                        return wasStreifenCreationSuccessful;
                    }
                    // Picks a selected vertex other than the crossing points themselves; its index
                    // tells changeSchlagGeometry which side of the ring to replace.
                    indexOfSelectedSchlagCoordinate =
                            getFirstIndexDifferentFromSchnittpunktIndices(selectedSchlagCoordinates, schlagCoords, indexSchnittpunkt1, indexSchnittpunkt2);
                    indexIsOk = true;
                } else {
                    mbox.showErrorDialog(notValidMessage, "Auswahl ungültig");
                    return wasStreifenCreationSuccessful;
                }

                if (indexIsOk) {
                    // Rebuilt from the outer ring only, so the inward buffer ignores holes and the
                    // strip difference is computed on the outer shape.
                    Polygon enhancedSchlagPolygon =
                            createPolygon(enhancedSchlagGeometry.getExteriorRing().getCoordinates());
                    Geometry bufferGeometry = createBufferGeometry(enhancedSchlagPolygon);

                    logger.info("Buffer geometry 1: " + bufferGeometry);

                    // An invalid but non-empty shrink means the width cannot be applied here; an
                    // empty shrink is handled separately below.
                    if ((!polygonCheck.isValidPolygon(bufferGeometry))
                            && !bufferGeometry.isEmpty()) {
                        showStreifenZuBreitErrorMessage();
                        return wasStreifenCreationSuccessful;
                    }

                    Polygon schlagGeometryToChange;
                    // A non-empty shrink is used directly; schlagGeometryToChange then only
                    // matters in the empty case.
                    if (!(bufferGeometry.isEmpty())) {
                        schlagGeometryToChange = enhancedSchlagGeometry;
                    } else {
                        // When the shrink vanishes completely, the outward-buffered outline is
                        // spliced in with a fixed index of 5 for the selected vertex, and the
                        // shrink of that grown shape serves as the buffer geometry instead.
                        Geometry positiveBufferGeometry = geometryUtil.createSimplifiedPositiveBuffer(
                                enhancedSchlagGeometry, getStreifenbreite()); //positiver buffer
                        schlagGeometryToChange = changeSchlagGeometry(schnittpunkt1, schnittpunkt2,
                                indexSchnittpunkt1, indexSchnittpunkt2, positiveBufferGeometry,
                                enhancedSchlagGeometry.getExteriorRing().getCoordinates(), 5);
                        bufferGeometry = createBufferGeometry(schlagGeometryToChange);
                        if (!polygonCheck.isValidPolygon(bufferGeometry)) {
                            showStreifenZuBreitErrorMessage();
                            return wasStreifenCreationSuccessful;
                        }
                    }

                    // Replaces the selected ring section between the two crossing points with the
                    // matching vertices of the inward buffer, leaving the rest of the boundary as
                    // it was.
                    Polygon changedSchlagGeometry = changeSchlagGeometry(schnittpunkt1, schnittpunkt2,
                            indexSchnittpunkt1, indexSchnittpunkt2, bufferGeometry,
                            enhancedSchlagGeometry.getExteriorRing().getCoordinates(), indexOfSelectedSchlagCoordinate);

                    if (schlagHasHoles) {
                        completeSchlagGeometry = addHolesToSchlagGeometry(changedSchlagGeometry,
                                schlagPolygonOrigSchlag);
                    } else {
                        completeSchlagGeometry = changedSchlagGeometry;
                    }

                    // null means a hole crosses the new boundary, so it would belong partly to the
                    // Schlag and partly to the strip.
                    if (completeSchlagGeometry == null) {
                        showInselflaechenGeschnittenErrorMessage();
                        return wasStreifenCreationSuccessful;
                    }

                    // Uses the hole-free changed polygon, so the difference covers only the
                    // cut-off section; strip holes are added afterwards from the field.
                    createFinalStreifenGeometry(enhancedSchlagPolygon, changedSchlagGeometry);
                    wasStreifenCreationSuccessful = true;
                }
            }

        }
        finally {
            // Runs on every return and on exceptions, so the drawn helper shape never stays on the
            // blackboard.
            removeDrawnPolygonFromEditBlackboard(drawnGeometry);
        }

        return wasStreifenCreationSuccessful;
    }

    /**
     * Needs holesForStreifenschlag to be current for this run, so it must be called after
     * addHolesToSchlagGeometry or after the reset to null.
     */
    private void createFinalStreifenGeometry(Polygon enhancedSchlagPolygon, Polygon changedSchlagGeometry) {
        Geometry streifenGeometry = createStreifenGeometry(changedSchlagGeometry, enhancedSchlagPolygon);
        LinearRing[] holesForStreifen = getHolesForStreifen();
        if (holesForStreifen != null && holesForStreifen.length != 0) {
            finalStreifenGeometry = addHolesToGeometry(streifenGeometry, holesForStreifen);
        } else {
            // The cast requires the difference to be a single Polygon.
            finalStreifenGeometry = (Polygon) streifenGeometry;
        }
    }

    private void showInselflaechenGeschnittenErrorMessage() {
        mbox.showErrorDialog("Die erzeugte Schlaggeometrie ist fehlerhaft, da die enthaltenen" +
                        " Inselflächen geschnitten werden. Die vorhandenen Inselflächen müssen" +
                        " vollständig im korrigierten Schlag oder in vollständig in der erzeugten " +
                        "Streifen-Geometrie liegen.",
                "Ungültige Anpassung");
    }

    private void showStreifenZuBreitErrorMessage() {
        mbox.showErrorDialog("Das Erzeugen eines Streifenschlags " +
                "mit der angegebenen Größe ist an dieser Stelle nicht möglich. " +
                "Bitte geben Sie eine kleinere Streifengröße an und versuchen Sie es erneut.",
                "Erzeugung nicht möglich");
    }

    private Coordinate[] insertPointsIntoExteriorRing(LineString exteriorRingSchlag,
                                                      Coordinate schnittpunkt1,
                                                      Coordinate schnittpunkt2) {
        // The copy of the ring's coordinates is extended; the second insertion works on the result
        // of the first, so both points end up in one array.
        Coordinate[] schlagCoords = exteriorRingSchlag.getCoordinates();
        double minimumVertexDistance = 0.0;
        schlagCoords = geometryUtil.insertPointToIntersectingLineString(schnittpunkt1, schlagCoords, minimumVertexDistance);
        schlagCoords = geometryUtil.insertPointToIntersectingLineString(schnittpunkt2, schlagCoords, minimumVertexDistance);
        return schlagCoords;
    }

    private Polygon createEnhancedSchlagGeometry(Geometry schlagGeometry, Coordinate[] schlagCoords) {
        Polygon origSchlagGeometry = extractPolygon(schlagGeometry);
        // Interior rings are copied over unchanged so the enhanced polygon keeps the original
        // holes.
        LinearRing[] holes = new LinearRing[origSchlagGeometry.getNumInteriorRing()];
        for (int i = 0; i < origSchlagGeometry.getNumInteriorRing(); i++) {
            holes[i] = origSchlagGeometry.getInteriorRingN(i);
        }
        return geometryFactory.createPolygon(geometryFactory.createLinearRing(schlagCoords), holes);
    }

    /**
     * Returns the index of the first selected vertex that is not one of the two crossing points;
     * if every selected vertex is a crossing point, it falls back to the index of the first one.
     */
    private Integer getFirstIndexDifferentFromSchnittpunktIndices(ArrayList<Coordinate> selectedSchlagCoordinates, Coordinate[] schlagCoords, Integer indexSchnittpunkt1, Integer indexSchnittpunkt2) {
        int index;
        for (Coordinate c : selectedSchlagCoordinates) {
            index = getIndexOfCoordinate(schlagCoords, c);
            // index is a primitive int, so the Integer arguments are unboxed and compared by
            // value.
            if (index != indexSchnittpunkt1 && index != indexSchnittpunkt2) {
                return index;
            }
        }
        return getIndexOfCoordinate(schlagCoords, selectedSchlagCoordinates.get(0));
    }

    /**
     * Each hole wholly within the changed Schlag is kept; a hole whose ring touches or crosses it
     * aborts with null; any other hole lies in the strip and is stored in the field for
     * createFinalStreifenGeometry.
     */
    private Polygon addHolesToSchlagGeometry(Geometry changedSchlagGeometry, Polygon schlagPolygon) {
        ArrayList<LinearRing> holesForSchlag = new ArrayList<>();
        ArrayList<LinearRing> holesForStreifen = new ArrayList<>();
        int numHoles = schlagPolygon.getNumInteriorRing();
        for (int i = 0; i < numHoles; i++) {
            LineString currHole = schlagPolygon.getInteriorRingN(i);
            LinearRing holeRing = currHole.getFactory().createLinearRing(currHole.getCoordinates());
            Polygon poly = createPolygon(currHole.getCoordinates());
            Geometry holePolygon = geometryUtil.makePrecise(poly);
            // The hole is tested as a filled polygon, so it counts as inside only if its whole
            // area lies within the changed Schlag.
            if (holePolygon.within(changedSchlagGeometry)) {
                logger.info("Das aktuell untersuchte Loch liegt in dem angepassten Schlag... alles gut");
                holesForSchlag.add(holeRing);
            }
            else {
                logger.info("Das aktuell untersuchte Loch liegt nicht in dem angepassten Schlag... liegt es komplett ausserhalb?");
                // Not within but touching the changed Schlag means the new boundary runs through
                // or along the hole.
                if (currHole.intersects(changedSchlagGeometry)) {
                    logger.info("Das aktuell untersuchte Loch schneidet die Grenze des angepassten Schlags. Das ist ungültig! Streifen-Erzeugung abbrechen, Hinweis an Benutzer...");
                    return null;
                }
                logger.info("Das aktuell untersuchte Loch liegt komplett ausserhalb des angepassten Schlags... es wird zum Streifen hinzugefügt.");
                holesForStreifen.add(holeRing);
            }
        }
        LinearRing[] schlagHoles = new LinearRing[holesForSchlag.size()];
        holesForSchlag.toArray(schlagHoles);
        // Rebuilds the polygon from the changed shape's coordinates with the kept holes; the
        // changed shape must therefore consist of one closed ring.
        Polygon changedSchlag = addHolesToGeometry(changedSchlagGeometry, schlagHoles);
        LinearRing[] streifenHoles = new LinearRing[holesForStreifen.size()];
        holesForStreifen.toArray(streifenHoles);
        setHolesForStreifen(streifenHoles);
        return changedSchlag;
    }

    private Polygon createPolygon(Coordinate[] coords) {
        LinearRing linearRing = geometryFactory.createLinearRing(coords);
        // A null hole array gives a polygon without interior rings.
        return geometryFactory.createPolygon(linearRing, null);
    }

    private Polygon addHolesToGeometry(Geometry geometry, LinearRing[] holes) {
        // All coordinates of the geometry become the shell, so this only suits a geometry without
        // its own holes or parts.
        Coordinate[] schlagCoords = geometry.getCoordinates();
        Polygon p = createPolygon(holes, schlagCoords);

        geometryUtil.makePrecise(p);

        return p;
    }

    private Polygon createPolygon(LinearRing[] holes, Coordinate[] schlagCoords) {
        LinearRing linearRing = geometryFactory.createLinearRing(schlagCoords);
        return geometryFactory.createPolygon(linearRing, holes);
    }

    private LineString getExteriorRing(Polygon geometry) {
        return geometry.getExteriorRing();
    }

    /**
     * Works on the given Polygon only; for a MultiPolygon the caller must pass a part.
     */
    private boolean checkIfSelectedSchlagHasHoles(Polygon polygon) {
        int numberOfHoles = polygon.getNumInteriorRing();
        boolean schlagHasHoles = false;
        if (numberOfHoles != 0) {
            schlagHasHoles = true;
            logger.info("Der vom Benutzer ausgewählte Schlag hat Löcher!");
        }
        return schlagHasHoles;
    }

    private void removeDrawnPolygonFromEditBlackboard(Geometry drawnPolygon) {
        // Removes the coordinates at every shell point of the first geometry on the blackboard,
        // which is assumed to be the drawn polygon.
        for (Point p : getEditBlackboard().getGeoms().get(0).getShell().getPoints()) {
            getEditBlackboard().removeCoordsAtPoint(p.getX(), p.getY());
        }
    }

    /**
     * Builds a new closed ring: the side between the two crossing points that holds the selected
     * vertex is taken from the buffer, the other side from the original ring. Example: six
     * coordinates (index 5 closes to 0), crossings at 1 and 3, selected 2: s1, buffer points from
     * near s1 to near s2, coordinates 3 and 4, coordinate 0, s1.
     */
    private Polygon changeSchlagGeometry(Coordinate schnittpunkt1, Coordinate schnittpunkt2,
                                         Integer indexSchnittpunkt1, Integer indexSchnittpunkt2,
                                         Geometry bufferGeometry, Coordinate[] schlagCoords,
                                         int indexOfSelectedSchlagCoordinate) {
        CoordinateList cs = new CoordinateList();

        // Neither crossing point starts the ring; the two sub-cases differ in which index comes
        // first along the ring.
        if (indexSchnittpunkt1 != 0) {
            if (indexSchnittpunkt1 < indexSchnittpunkt2) {
                // The selected vertex lies on the forward section from the first to the second
                // crossing point, so that section is replaced.
                if (indexOfSelectedSchlagCoordinate >= indexSchnittpunkt1
                        && indexOfSelectedSchlagCoordinate < indexSchnittpunkt2) {
                    cs.add(schnittpunkt1);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry,
                            schnittpunkt1, schnittpunkt2);
                    // The loop stops before the last index, which only repeats index 0 to close
                    // the ring.
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt2,
                            schlagCoords.length - 1);
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, 0,
                            indexSchnittpunkt1);
                    cs.add(schnittpunkt1);
                } else {
                    // The selected vertex lies on the wrap-around section, so the forward section
                    // is kept and the buffer runs from s2 past the ring's start back to s1.
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt1,
                            indexSchnittpunkt2);
                    cs.add(schnittpunkt2);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt2,
                            schlagCoords[schlagCoords.length - 2]);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schlagCoords[0],
                            schnittpunkt1);
                    cs.add(schnittpunkt1);
                }
            } else {
                // Same as above with the crossing points in reverse ring order.
                if (indexOfSelectedSchlagCoordinate > indexSchnittpunkt2
                        && indexOfSelectedSchlagCoordinate < indexSchnittpunkt1) {
                    cs.add(schnittpunkt2);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry,
                            schnittpunkt2, schnittpunkt1);
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt1,
                            schlagCoords.length - 1);
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, 0,
                            indexSchnittpunkt2);
                    cs.add(schnittpunkt2);
                } else {
                    cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt2,
                            indexSchnittpunkt1);
                    cs.add(schnittpunkt1);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt1,
                            schlagCoords[schlagCoords.length - 2]);
                    cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schlagCoords[0],
                            schnittpunkt2);
                    cs.add(schnittpunkt2);
                }
            }
        }
        // The first crossing point sits at the ring start, so the kept original section never
        // wraps.
        if (indexSchnittpunkt1 == 0) {
            if (indexOfSelectedSchlagCoordinate > indexSchnittpunkt1
                    && indexOfSelectedSchlagCoordinate < indexSchnittpunkt2) {
                cs.add(schnittpunkt1);
                cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt1, schnittpunkt2);
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt2, schlagCoords.length - 1);
                cs.add(schnittpunkt1);
            } else {
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt1, indexSchnittpunkt2);
                cs.add(schnittpunkt2);
                cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt2, schlagCoords[schlagCoords.length - 1]);
                cs.add(schnittpunkt1);
            }
        }
        // Mirror case with the second crossing point at the ring start.
        if (indexSchnittpunkt2 == 0) {
            if (indexOfSelectedSchlagCoordinate > indexSchnittpunkt2
                    && indexOfSelectedSchlagCoordinate < indexSchnittpunkt1) {
                cs.add(schnittpunkt2);
                cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt2, schnittpunkt1);
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt1, schlagCoords.length - 1);
                cs.add(schnittpunkt2);
            } else {
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, schlagCoords, indexSchnittpunkt2, indexSchnittpunkt1);
                cs.add(schnittpunkt1);
                cs = addStuetzpunkteFromBufferPolygon(cs, bufferGeometry, schnittpunkt1, schlagCoords[schlagCoords.length - 1]);
                cs.add(schnittpunkt2);
            }
        }
        return createPolygon(cs.toCoordinateArray());
    }

    /**
     * Walks the buffer ring forward from the vertex nearest the first point to the vertex nearest
     * the second, both ends included, wrapping past the end of the array when the start index is
     * larger.
     */
    private CoordinateList addStuetzpunkteFromBufferPolygon(CoordinateList cs,
                                                            Geometry bufferGeometry,
                                                            Coordinate schlagSchnittpunkt1,
                                                            Coordinate schlagSchnittpunkt2) {
        Coordinate[] bufferCoords = bufferGeometry.getCoordinates();

        Coordinate bufferCoord1 = getClosestCoordinate(schlagSchnittpunkt1, bufferGeometry.getCoordinates());
        Coordinate bufferCoord2 = getClosestCoordinate(schlagSchnittpunkt2, bufferGeometry.getCoordinates());

        // Index lookup returns the first equal vertex, so a nearest point that is the closing
        // vertex maps to index 0.
        int index1 = getIndexOfCoordinate(bufferCoords, bufferCoord1);
        int index2 = getIndexOfCoordinate(bufferCoords, bufferCoord2);

        // Both points map to one buffer vertex, so only that vertex is added.
        if (index1 == index2) {
            cs.add(bufferCoords[index1]);
        }
        else if (index1 < index2) {
            cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, bufferCoords, index1, index2);
            cs.add(bufferCoords[index2]);
        } else {
            // Wrap to index 0: the stop before the closing vertex plus the explicit add of vertex
            // 0 avoids a duplicate.
            if (index2 == 0) {
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, bufferCoords, index1, bufferCoords.length - 1);
                cs.add(bufferCoords[index2]);
            } else {
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, bufferCoords, index1, bufferCoords.length - 1);
                cs = addAllStuetzpunkteFromIndexAtoIndexB(cs, bufferCoords, 0, index2);
                cs.add(bufferCoords[index2]);
            }
        }

        return cs;
    }

    /**
     * Adds coords from startIndex up to but not including endIndex; nothing is added when
     * startIndex is not below endIndex.
     */
    private CoordinateList addAllStuetzpunkteFromIndexAtoIndexB(CoordinateList cs,
                                                                Coordinate[] bufferCoords,
                                                                Integer startIndex,
                                                                Integer endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            cs.add(bufferCoords[i]);
        }
        return cs;
    }

    /**
     * Linear search by 2D equality returning the first match, or null when absent; callers storing
     * the result in an int need the coordinate to be present.
     */
    private Integer getIndexOfCoordinate(Coordinate[] coords, Coordinate schnittpunkt) {
        int i = 0;
        while (i < coords.length) {
            if (schnittpunkt.equals2D(coords[i])) {
                return i;
            }
            i++;
        }
        return null;
    }

    /**
     * Scans every vertex and keeps one that equals c in 2D or is strictly closer than the best
     * distance stored so far; returns null for an empty array.
     */
    private Coordinate getClosestCoordinate(Coordinate c, Coordinate[] geomCoords) {
        Coordinate nearest = null;
        // This local shadows the strip-width field of the same name.
        double distance = Double.MAX_VALUE;
        for (Coordinate geomCoord : geomCoords) {
            // gibt es einen exakten Treffer?
            if (geomCoord.equals2D(c)) {
                nearest = geomCoord;
            }
            // oder gibt es einen Geometriepunkt, der näher am Suchpunkt liegt als eine anderer?
            else if (geomCoord.distance(c) < distance) {
                nearest = geomCoord;
                distance = geomCoord.distance(c);
            }
        }
        return nearest;
    }

    private ArrayList<Coordinate> getSelectedCoordinatesFromSchlag(Geometry schlagGeometry, Geometry drawnPolygon) {
        ArrayList<Coordinate> selectedCoords = new ArrayList<>();

        // With holes, only the outer ring is intersected, so hole vertices inside the drawn area
        // are never selected.
        boolean hasHoles = checkIfSelectedSchlagHasHoles((Polygon) schlagGeometry.getGeometryN(0));
        if (hasHoles) {
            LineString schlagExteriorRing = ((Polygon) schlagGeometry.getGeometryN(0)).getExteriorRing();
            Polygon schlagPolygon = createPolygon(schlagExteriorRing.getCoordinates());
            geometryUtil.makePrecise(schlagPolygon);
            return getSelectedCoordinates(schlagPolygon, drawnPolygon, selectedCoords);
        } else {
            return getSelectedCoordinates(schlagGeometry, drawnPolygon, selectedCoords);
        }
    }

    /**
     * Collects Schlag vertices that also occur as vertices of the Schlag/drawn intersection, in
     * ring order; contains skips repeats such as the closing vertex.
     */
    private ArrayList<Coordinate> getSelectedCoordinates(Geometry schlagGeometry, Geometry drawnPolygon,
                                                            ArrayList<Coordinate> selectedCoords) {
        Geometry intersectionGeom = schlagGeometry.intersection(drawnPolygon);
        Coordinate[] intersectionCoords = intersectionGeom.getCoordinates();
        Coordinate[] schlagCoords = schlagGeometry.getCoordinates();
        for (Coordinate schlagCoord : schlagCoords) {
            for (Coordinate coord : intersectionCoords) {
                if (coord.equals2D(schlagCoord)) {
                    if (!selectedCoords.contains(schlagCoord)) {
                        selectedCoords.add(schlagCoord);
                    }
                }
            }
        }
        return selectedCoords;
    }

    private void setChosenKtaCode(int ktaCode) {
        logger.info("Setze KTA-Code auf " + ktaCode + "!");
        this.ktaCode = ktaCode;
    }

    public int getChosenKtaCode() {
        return ktaCode;
    }

    public void setStreifenbreite(float dist){
        logger.info("Setze Streifenbreite auf " + dist + " Meter!");
        this.distance = dist;
    }

    public float getStreifenbreite() {
        return this.distance;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureId() {
        return this.featureId;
    }

    private void setHolesForStreifen(LinearRing[] holesForStreifen) {
        this.holesForStreifenschlag = holesForStreifen;
    }

    /**
     * @return Die Löcher, die zum Streifen hinzugefügt werden müssen.
     */
    private LinearRing[] getHolesForStreifen() {
        return this.holesForStreifenschlag;
    }

    public void setEditBlackboard(EditBlackboard editBlackboard) {
        this.editBlackboard = editBlackboard;
    }

    private EditBlackboard getEditBlackboard() {
        return this.editBlackboard;
    }

    public Polygon getStreifenGeometry() {
        return finalStreifenGeometry;
    }

    public Polygon getSchlagGeometrieOhneStreifen() {
        return completeSchlagGeometry;
    }

    /**
     * Creates a strip along the whole outer boundary: the inward buffer becomes the reduced Schlag
     * and the outer shape minus it becomes the strip; unlike startStreifenCreation it does not
     * check width or KTA code for zero.
     */
    public boolean createStreifenUmGanzenSchlag(Geometry schlagGeometry) {
        if (showStreifentypenDialog()) {
            setHolesForStreifen(null);
            LineString schlagExteriorRing = getExteriorRing(schlagGeometry);
            Polygon schlagExteriorRingAsPolygon = createPolygon(schlagExteriorRing.getCoordinates());
            Geometry bufferGeometry = createBufferGeometry(schlagExteriorRingAsPolygon);
            // A wide strip can split the shrunk shape into several parts or erase it, neither of
            // which can be a single reduced Schlag.
            if (!(bufferGeometry instanceof Polygon) || bufferGeometry.isEmpty()) {
                showStreifenZuBreitErrorMessage();
                return false;
            }
            completeSchlagGeometry = (Polygon) bufferGeometry;

            boolean wasStreifenCreationSuccessful;
            if (completeSchlagGeometry.isValid()) {
                Polygon schlagPolygon = extractPolygon(schlagGeometry);
                // Holes are sorted only when the Schlag has any; otherwise the field stays null
                // from the reset above.
                if (checkIfSelectedSchlagHasHoles(schlagPolygon)) {
                    completeSchlagGeometry = addHolesToSchlagGeometry(completeSchlagGeometry, schlagPolygon);
                    if (completeSchlagGeometry == null) {
                        showInselflaechenGeschnittenErrorMessage();
                        return false;
                    }
                }
                createFinalStreifenGeometry(schlagExteriorRingAsPolygon, completeSchlagGeometry);
                wasStreifenCreationSuccessful = true;
            } else {
                showStreifenZuBreitErrorMessage();
                wasStreifenCreationSuccessful = false;
            }
            return wasStreifenCreationSuccessful;
        }
        return false;
    }

    /**
     * Overload for Polygon or MultiPolygon input, using the first part of a MultiPolygon.
     */
    private LineString getExteriorRing(Geometry schlagGeometry) {
        Polygon schlagPolygon = extractPolygon(schlagGeometry);
        return schlagPolygon.getExteriorRing();
    }

    /**
     * Any geometry that is neither a MultiPolygon nor a Polygon fails the cast with a
     * ClassCastException.
     */
    private Polygon extractPolygon(Geometry schlagGeometry) {
        Polygon schlagPolygon;
        if (schlagGeometry instanceof MultiPolygon) {
            schlagPolygon = (Polygon) schlagGeometry.getGeometryN(0);
        }
        else {
            schlagPolygon = (Polygon) schlagGeometry;
        }
        return schlagPolygon;
    }

}
