/*
 * Position and size queries for a laid-out node: whether it is attached, its packed size, bounding
 * boxes, and conversion of packed positions between coordinate spaces.
 */
package layout;

import app.focus.LayoutNodeWrapper;

import geometry.Rect;

public interface LayoutCoordinates {
    Rect boundingBox(LayoutCoordinates layoutCoordinates, boolean z);

    long getSize();

    boolean isAttached();

    long localPositionOf(LayoutCoordinates layoutCoordinates, long j);

    LayoutNodeWrapper getNodeWrapper();

    long toLocal(long j);

    long toParent(long j);
}
