/*
 * Draws a copy of the current section's header over the top of the list. Its own scroll listener
 * is installed at construction and never replaced; a caller's listener is only stored in mDelegate
 * and called from it. On each scroll, updatePinnedSection searches back from the first visible row
 * for a header, builds and lays out that header's view when the section changes, and works out how
 * far the next header pushes it up. dispatchDraw then paints it over the rows.
 */
package com.talrolix.android.sectionheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the topmost visible section drawn at its top while the list
 * scrolls. The adapter tells which rows are headers through isItemViewTypePinned.
 */
public class PinnedSectionListView extends ListView {

	/** An adapter whose header rows have a view type for which isItemViewTypePinned is true. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);

		int ViewType(int ItemType);
	}

	/**
	 * Listener set by callers; it receives every scroll event before the pinned header is updated.
	 */
	private OnScrollListener mDelegate;
	/** The header drawn at the top, its adapter position, and how far it is pushed up. */
	View mPinnedView;
	int mPinnedPosition = -1;
	private int mTranslateY;

	private final OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegate != null)
				mDelegate.onScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (mDelegate != null)
				mDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			updatePinnedSection(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		// Calls super directly, because the override below only stores a delegate and would not
		// install this listener.
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(mOnScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mDelegate = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Positions from the old adapter mean nothing for the new one, so nothing is pinned until
		// the next scroll.
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter
						.getItemViewType(position));
	}

	/** Pins the header of the section that holds firstVisibleItem. */
	void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		int section = -1;
		// A first visible position at or past the adapter's count leaves no section, and the pin
		// is cleared below.
		if (adapter != null && firstVisibleItem < adapter.getCount()) {
			// Walks back one row at a time and stops at the first header; a first visible row that
			// is itself a header pins itself.
			for (int i = firstVisibleItem; i >= 0 && section < 0; i--) {
				if (isPinned(adapter, i))
					section = i;
			}
		}
		if (section < 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		// The view is rebuilt only on a section change, with a null convertView so no on-screen
		// row is taken over; it is measured at the list's inner width and at its natural height.
		if (section != mPinnedPosition || mPinnedView == null) {
			View view = adapter.getView(section, null, this);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft()
					- getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			mPinnedView = view;
			mPinnedPosition = section;
		}
		// The next section's header pushes the pinned one up as it reaches it.
		mTranslateY = 0;
		for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount
				&& i < adapter.getCount(); i++) {
			if (isPinned(adapter, i)) {
				// getChildAt counts only the visible children, so adapter row i is child i -
				// firstVisibleItem.
				View next = getChildAt(i - firstVisibleItem);
				// Example: a pinned header 40 px high and the next header's top at 25 px give
				// mTranslateY -15, so the pinned one is drawn 15 px higher; at 40 px or lower it
				// stays at 0.
				if (next != null && next.getTop() < mPinnedView.getHeight())
					mTranslateY = next.getTop() - mPinnedView.getHeight();
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			canvas.save();
			// Drawn after the rows, so it covers them, offset by the padding and the push-up
			// amount.
			canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
			drawChild(canvas, mPinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
