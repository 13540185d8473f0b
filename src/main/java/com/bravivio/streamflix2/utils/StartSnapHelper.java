package com.bravivio.streamflix2.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal row so that its first visible item lines up with the start edge. Each row
 * needs its own instance.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper helper;

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        OrientationHelper h = getHelper(layoutManager);
        return new int[]{h.getDecoratedStart(targetView) - h.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        // Nothing to snap in an empty row, and none once the last item is fully shown, so the row's
        // end stays reachable.
        if (first == RecyclerView.NO_POSITION || lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            return null;
        }
        View view = lm.findViewByPosition(first);
        OrientationHelper h = getHelper(lm);
        // The first item wins while at least half of it is shown; otherwise the next one does.
        if (h.getDecoratedEnd(view) - h.getStartAfterPadding() >= h.getDecoratedMeasurement(view) / 2) {
            return view;
        }
        return lm.findViewByPosition(first + 1);
    }
}
