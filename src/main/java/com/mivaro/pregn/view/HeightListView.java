/*
 * A ListView that asks for the full height of all its items instead of a bounded height, and uses
 * a transparent cache colour hint.
 */
package com.mivaro.pregn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeightListView extends ListView{
	

	
	public HeightListView(Context context) {
		super(context);
		this.setCacheColorHint(0);
	}
	
	public HeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCacheColorHint(0);
    }
	
	public HeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setCacheColorHint(0);
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Let the list take as much height as it needs so all items are shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the other 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
	
}
