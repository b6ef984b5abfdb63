/*
 * Builds the menu from the arc_menu layout, finds its ArcLayout by item_layout, reads the arc and
 * child size from the ArcMenu styleable attributes and passes them on; addItem is how items reach
 * the arc.
 */
package com.talrolix.android.arcmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrolix.android.R;

/**
 * A round control with an ArcLayout of items around it (layout arc_menu). fromDegrees, toDegrees
 * and childSize are handed to the ArcLayout.
 */
public class ArcMenu extends FrameLayout {

	private ArcLayout mArcLayout;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.arc_menu, this);
		mArcLayout = (ArcLayout) findViewById(R.id.item_layout);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu);
		// Attributes left unset give 180 and 360 degrees, and a child size of 0.
		mArcLayout.setArc(a.getFloat(R.styleable.ArcMenu_fromDegrees, 180f),
				a.getFloat(R.styleable.ArcMenu_toDegrees, 360f));
		mArcLayout.setChildSize(a.getDimensionPixelSize(R.styleable.ArcMenu_childSize, 0));
		// The TypedArray is recycled once read; the values already passed to the ArcLayout are
		// unaffected.
		a.recycle();
	}

	/** Adds item to the arc; a click on it runs listener. */
	public void addItem(View item, OnClickListener listener) {
		mArcLayout.addView(item);
		item.setOnClickListener(listener);
	}
}
