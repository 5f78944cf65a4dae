/*
 * Extends grid layout so that a subclass learns the anchor adapter position of each real layout
 * pass through an overridable hook, which does nothing by default; the constructors only delegate.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnGridLayoutManager extends GridLayoutManager {
  public void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state, LinearLayoutManager.AnchorInfo anchorInfo, int itemDirection) {
    super.onAnchorReady(recycler, state, anchorInfo, itemDirection);
    // Skips empty adapters and pre-layout passes, so the hook sees only positions from the final
    // layout.
    if (state.getItemCount() > 0 && !state.isPreLayout())
      onAnchorPositionReady(anchorInfo.mPosition); 
  }
  
  public void onAnchorPositionReady(int anchorPosition) {}
  
  public HnGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleOverride, int defStyle) {
    super(context, attributeSet, defStyleOverride, defStyle);
  }
  
  public HnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }
  
  public HnGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }
}
