// Stand-in for the fc.com.recycleview library's FcRecycleView (not served by any registry): only what this app
// calls, a plain RecyclerView (loading more is done by LoadMoreCombinationFcAdapter's footer).
package fc.com.recycleview.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FcRecycleView extends RecyclerView {
    public FcRecycleView(Context context) {
        super(context);
    }

    public FcRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
