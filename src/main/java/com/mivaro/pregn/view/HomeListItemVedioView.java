/*
 * A list-row view that inflates its own layout into itself and gives callers a title text, a
 * subtitle text, a toggle button and a nested layout. Every constructor runs init, so the child
 * fields are set before any setter or getter is used.
 */
package com.mivaro.pregn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivaro.pregn.R;

public class HomeListItemVedioView extends RelativeLayout{

	private TextView mMediaName;
	private ToggleButton mToggleBtn;
	private RelativeLayout mVedioLayout;
	private TextView mTitleSub;
	
	public HomeListItemVedioView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HomeListItemVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeListItemVedioView(Context context) {
		super(context);
		init();
	}

	/**
	 * With this view as the root, the layout's children are attached directly to it, so the
	 * returned view is this and the lookups search those new children.
	 */
	private void init(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.home_listitem_vedio, this);
		mMediaName = (TextView) view.findViewById(R.id.home_list_item_content_textv);
		mToggleBtn = (ToggleButton) view.findViewById(R.id.home_list_item_togglebtn);
		mVedioLayout = (RelativeLayout) view.findViewById(R.id.vedio_rlayout);
		mTitleSub = (TextView) view.findViewById(R.id.home_list_item_title_sub);
	}
	
	public void setMediaName(String name){
		mMediaName.setText(name);
	}

	public ToggleButton getToggleBtn() {
		return mToggleBtn;
	}

	public RelativeLayout getVedioLayout() {
		return mVedioLayout;
	}

	public void setTitleSub(String title) {
		this.mTitleSub.setText(title);
	}

	public TextView getMediaName() {
		return mMediaName;
	}
	
	

}
