/*
 * Holds a list of Android RectF rectangles that callers read, replace or empty.
 */
package org.vv.vo;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class DifferenceArea {
    private List<RectF> rectfs = new ArrayList<RectF>();

    public List<RectF> getRectfs() {
        return rectfs;
    }

    public void setRectfs(List<RectF> rectfs) {
        this.rectfs = rectfs;
    }

    /**
     * Empties the list in place, so any list passed to setRectfs or returned by getRectfs is
     * emptied too.
     */
    public void clear() {
        rectfs.clear();
    }
}
