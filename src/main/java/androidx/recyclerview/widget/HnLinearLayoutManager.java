/*
 * Gives linear layouts the same anchor hook as the grid variant: after the parent class settles
 * the anchor, onAnchorPositionReady receives its position, and by default does nothing.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnLinearLayoutManager extends LinearLayoutManager {
  public void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state, LinearLayoutManager.AnchorInfo anchorInfo, int itemDirection) {
    super.onAnchorReady(recycler, state, anchorInfo, itemDirection);
    // The hook fires only when there is at least one item and the pass is not the pre-layout pass.
    if (state.getItemCount() > 0 && !state.isPreLayout())
      onAnchorPositionReady(anchorInfo.mPosition); 
  }
  
  public void onAnchorPositionReady(int anchorPosition) {}
  
  public HnLinearLayoutManager(Context context) {
    super(context);
  }
  
  public HnLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
  
  public HnLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
  }
}
