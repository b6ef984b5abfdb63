/*
 * Positions the items of an arc menu. ArcMenu sets the arc's degrees and the child size, radius
 * derives a radius from them, and onMeasure sizes the square layout to hold that circle. onLayout
 * then places every child on the arc or at the centre, depending on mExpanded. switchState flips
 * mExpanded, can start a slide animation for each child, and requests a new layout.
 */
package com.talrolix.android.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * Lays its children out on an arc between fromDegrees and toDegrees (set by ArcMenu) around its
 * centre when expanded, and stacks them behind the control at the centre when collapsed.
 */
public class ArcLayout extends ViewGroup {

	private static final int ANIMATION_DURATION = 300;
	/** Space between two neighbouring children on the arc, in pixels. */
	private static final int CHILD_GAP = 10;
	/**
	 * Floor for the radius; it is also the radius used when fewer than two children leave no
	 * spacing to derive one from.
	 */
	private static final int MIN_RADIUS = 100;

	private float mFromDegrees = 180f;
	private float mToDegrees = 360f;
	private int mChildSize;
	private boolean mExpanded = false;

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setArc(float fromDegrees, float toDegrees) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		requestLayout();
	}

	public void setChildSize(int size) {
		mChildSize = size;
		requestLayout();
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	/** Radius at which the children, childSize each, fit the arc with a gap between them. */
	private int radius() {
		int count = getChildCount();
		if (count < 2)
			return MIN_RADIUS;
		double perChild = Math.toRadians(Math.abs(mToDegrees - mFromDegrees) / (count - 1));
		// A chord spanning angle a on a circle of radius r is 2 r sin(a/2); setting it to
		// childSize plus the gap gives r. Example: 5 children over 180 to 360 degrees get 45
		// degrees each; with childSize 40, the integer (40+10)/2 is 25, and 25 / sin(22.5°) ≈ 25 /
		// 0.383 ≈ 65, so MIN_RADIUS 100 is used.
		int radius = (int) ((mChildSize + CHILD_GAP) / 2 / Math.sin(perChild / 2));
		return Math.max(radius, MIN_RADIUS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored; a side of 2 (r + childSize) leaves half a child of
		// margin beyond a child centred on the arc, and every child is measured at exactly
		// childSize.
		int size = 2 * (radius() + mChildSize);
		setMeasuredDimension(size, size);
		int spec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	/** Left and top of child index when expanded. */
	private int[] arcPosition(int index) {
		int count = getChildCount();
		// Angles step evenly from fromDegrees to toDegrees; the screen's y axis points down, so
		// the default 180 to 360 degrees puts the children above the centre (sin 270° = -1).
		float step = count > 1 ? (mToDegrees - mFromDegrees) / (count - 1) : 0;
		double angle = Math.toRadians(mFromDegrees + index * step);
		int cx = getWidth() / 2 + (int) (radius() * Math.cos(angle));
		int cy = getHeight() / 2 + (int) (radius() * Math.sin(angle));
		return new int[] { cx - mChildSize / 2, cy - mChildSize / 2 };
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int centre = (r - l) / 2 - mChildSize / 2;
		int middle = (b - t) / 2 - mChildSize / 2;
		for (int i = 0; i < getChildCount(); i++) {
			// Collapsed children all share the centre square, stacked in child order.
			int[] p = mExpanded ? arcPosition(i) : new int[] { centre, middle };
			getChildAt(i).layout(p[0], p[1], p[0] + mChildSize, p[1] + mChildSize);
		}
	}

	/** Expands a collapsed arc or collapses an expanded one, moving the children if asked. */
	public void switchState(boolean showAnimation) {
		// The flag flips before requestLayout, so the next layout puts the children in their new
		// places and the animations start from the old ones.
		mExpanded = !mExpanded;
		if (showAnimation) {
			int centreX = getWidth() / 2 - mChildSize / 2;
			int centreY = getHeight() / 2 - mChildSize / 2;
			for (int i = 0; i < getChildCount(); i++) {
				int[] p = arcPosition(i);
				int dx = centreX - p[0], dy = centreY - p[1];
				// Offsets are relative to the new layout: on expanding, a child starts dx, dy
				// away, at the centre, and slides to its arc spot; on collapsing, it starts -dx,
				// -dy away, at its arc spot, and slides to the centre.
				TranslateAnimation move = mExpanded ? new TranslateAnimation(dx, 0, dy, 0)
						: new TranslateAnimation(-dx, 0, -dy, 0);
				move.setDuration(ANIMATION_DURATION);
				getChildAt(i).startAnimation(move);
			}
		}
		requestLayout();
	}
}
