// Stand-in for ultra-pull-to-refresh (load-more variant): a layout around one content view; pulling the content down past the header starts a refresh, pulling it up past the footer loads more.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class PtrFrameLayout extends ViewGroup {

    /** Which gestures are allowed: none, pull-down refresh, pull-up load more, or both. */
    public enum Mode { NONE, REFRESH, LOAD_MORE, BOTH }

    /**
     * The library's default resistance is 1.7, and a release there refreshes at 1.2 times the
     * header height. Here the pull is divided by 2, and a release refreshes at the header height
     * itself.
     */
    private static final float RESISTANCE = 2f;

    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private PtrHandler mHandler;
    private Mode mMode = Mode.BOTH;
    private final int mTouchSlop;

    /** Content offset: positive while pulled down, negative while pulled up. */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadAll;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library's PtrFrameLayout brings no header or footer of its own; they come from a
        // header view set on it or from the classic subclass, while here every frame gets these
        // two text views.
        mHeader = edgeView(context);
        mFooter = edgeView(context);
        addView(mHeader);
        addView(mFooter);
        updateTexts();
    }

    private static TextView edgeView(Context context) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private View findContent() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mContent = child;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.NONE : mode;
    }

    /** True while a refresh or a load-more started by this layout has not been completed. */
    public boolean isRefreshing() {
        return mRefreshing || mLoadingMore;
    }

    /** Starts a refresh as if the user had pulled down, whatever the mode. */
    public void autoRefresh() {
        if (mHandler == null || isRefreshing()) return;
        // The library scrolls the header into view before the refresh begins; here the offset
        // jumps to the header height and the handler is called at once.
        mOffset = mHeader.getMeasuredHeight();
        startRefresh();
    }

    /** Ends the refresh or load-more in progress and moves the content back. */
    public void refreshComplete() {
        mRefreshing = false;
        mLoadingMore = false;
        // Offsets change in one step here, with no animation, whereas the library scrolls the
        // content back into place.
        mOffset = 0;
        updateTexts();
        requestLayout();
    }

    /** Everything is loaded: ends the load in progress; pulling up then only says so, until the next refresh. */
    public void loadAll() {
        mLoadAll = true;
        refreshComplete();
    }

    private boolean canRefresh() {
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mHandler != null
                && mHandler.checkCanDoRefresh(this, findContent(), mHeader);
    }

    private boolean canLoadMore() {
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mHandler instanceof PtrHandler2
                && ((PtrHandler2) mHandler).checkCanDoLoadMore(this, findContent(), mFooter);
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadAll = false;
        updateTexts();
        requestLayout();
        mHandler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        if (mLoadAll) {
            mOffset = 0;
            requestLayout();
            return;
        }
        mLoadingMore = true;
        updateTexts();
        requestLayout();
        ((PtrHandler2) mHandler).onLoadMoreBegin(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || findContent() == null || isRefreshing()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (!mDragging) {
                    float total = y - mDownY;
                    if (Math.abs(total) < mTouchSlop) break;
                    if (total > 0 ? canRefresh() : canLoadMore()) {
                        mDragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        dy = total;
                    } else {
                        break;
                    }
                }
                int next = mOffset + (int) (dy / RESISTANCE);
                // a drag never crosses from pulling down to pulling up
                mOffset = mOffset > 0 ? Math.max(0, next) : mOffset < 0 ? Math.min(0, next) : next;
                updateTexts();
                requestLayout();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset > 0 && mOffset >= mHeader.getMeasuredHeight()) {
                        mOffset = mHeader.getMeasuredHeight();
                        startRefresh();
                    } else if (mOffset < 0 && -mOffset >= mFooter.getMeasuredHeight()) {
                        mOffset = -mFooter.getMeasuredHeight();
                        startLoadMore();
                    } else {
                        mOffset = 0;
                        requestLayout();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateTexts() {
        mHeader.setText(headerText(mRefreshing, mOffset >= mHeader.getMeasuredHeight()));
        mFooter.setText(mLoadAll ? "已加载全部" : mLoadingMore ? "加载中..."
                : -mOffset >= mFooter.getMeasuredHeight() ? "释放加载更多" : "上拉加载更多");
    }

    protected String headerText(boolean refreshing, boolean overThreshold) {
        return refreshing ? "正在刷新..." : overThreshold ? "释放立即刷新" : "下拉刷新";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mHeader || child == mFooter) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = findContent();
        int contentBottom = top;
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(),
                    top + mOffset + content.getMeasuredHeight());
            contentBottom = top + content.getMeasuredHeight();
        }
        mHeader.layout(left, top + mOffset - mHeader.getMeasuredHeight(),
                left + mHeader.getMeasuredWidth(), top + mOffset);
        mFooter.layout(left, contentBottom + mOffset, left + mFooter.getMeasuredWidth(),
                contentBottom + mOffset + mFooter.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
