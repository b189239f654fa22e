// Stand-in for ultra-pull-to-refresh (load-more variant): adds the pull-up (load more) callback.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether a pull-up may start now (usually: the content is scrolled to its bottom). */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
