/*
 * Lays out a 3-column grid of four cells in a RecyclerView 309 px wide with
 * GridSpacingDecoration(3, 9), then reads each cell's left, right and top insets and its width.
 * Three columns of 103 px each lose 6 px in total, so every cell is 97 px wide. Each gap between
 * columns still adds up to 9 px: 6 + 3 between the first and second columns, and 3 + 6 between the
 * second and third.
 */
package com.sysator.ui.common.lists.decoration;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grid cells keep equal widths: the spacing between columns is shared, none on the outer edges. */
@RunWith(RobolectricTestRunner.class)
public class GridSpacingDecorationTest {
    @Test
    public void spacingIsSharedBetweenColumnsAndRows() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager lm = new GridLayoutManager(grid.getContext(), 3);
        grid.setLayoutManager(lm);
        // Three columns with a 9-px gap: two inner gaps total 18 px, shared as 6 px per cell.
        grid.addItemDecoration(new GridSpacingDecoration(3, 9));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // Exact measure specs fix the width at 309 px, giving 103 px per span.
        grid.measure(View.MeasureSpec.makeMeasureSpec(309, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 309, 400);
        // Each row is {left, right, top} for cells 0 to 3. The fourth cell starts the second row,
        // so it alone gets a 9-px top inset.
        int[][] expected = {{0, 6, 0}, {3, 3, 0}, {6, 0, 0}, {0, 6, 9}};
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(expected[i][0], lm.getLeftDecorationWidth(cell));
            assertEquals(expected[i][1], lm.getRightDecorationWidth(cell));
            assertEquals(expected[i][2], lm.getTopDecorationHeight(cell));
            // 103 minus the 6 px of horizontal insets each cell carries.
            assertEquals(97, cell.getWidth());
        }
    }
}
