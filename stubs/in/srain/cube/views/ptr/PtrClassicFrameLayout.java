// Stand-in for ultra-pull-to-refresh (load-more variant): the frame with the classic header, which shows the last update time.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    /** Last refresh time per owner, so a screen opened again shows when its list was last loaded. */
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();
    private String mLastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object == null ? null : object.getClass().getName();
    }

    @Override
    protected String headerText(boolean refreshing, boolean overThreshold) {
        String text = super.headerText(refreshing, overThreshold);
        Long last = mLastUpdateKey == null ? null : LAST_UPDATE.get(mLastUpdateKey);
        if (last == null) return text;
        return text + "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
    }

    @Override
    public void refreshComplete() {
        if (mLastUpdateKey != null && isRefreshing()) LAST_UPDATE.put(mLastUpdateKey, System.currentTimeMillis());
        super.refreshComplete();
    }
}
