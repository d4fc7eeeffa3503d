/*
 * Base row: a LinearLayout whose subclasses inflate a layout and pass it to initBase, which finds
 * the name, value, arrow, underline and inner layout children by id. The setters and getters then
 * act on those children. Each one checks its child for null, so a call made before initBase, or on
 * a layout without that id, does nothing or returns an empty result. initBase does not find the
 * icon or flag image views, and the remark view comes only through setRemarkTv, so their methods
 * act only once something assigns them. Background and click calls go to the inner layout, not to
 * this view.
 */
package com.mivaro.pregn.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.pregn.R;

/**
 * 描述：基本显示项
 */
public abstract class AbsViewItem extends LinearLayout {
	protected ImageView icon = null;
	protected ImageView flagImg = null;
	protected ImageView arrow = null;
	protected TextView nameTv = null;
	protected TextView valueTv = null;
	
	protected TextView remarkTv=null;//提示文字
	protected View underlineView = null;
	/**
	 * Inner row container found under R.id.layout; the background and click overrides below act on
	 * it.
	 */
	View layout;
	/**
	 * initBase reads these to choose VISIBLE or GONE, so they must be set before initBase runs;
	 * the three-argument constructor sets them before any subclass init.
	 */
	public boolean arrowVisible = true;
	public boolean underlineVisible = true;

	public AbsViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsViewItem(Context context, boolean arrowVisible, boolean underlineVisible) {
		super(context);
		this.arrowVisible = arrowVisible;
		this.underlineVisible = underlineVisible;
	}

	public AbsViewItem(Context context) {
		super(context);
	}

	/**
	 * 初始化nameTv, valueTv
	 */
	public void initBase(View parent) {
		// A null parent leaves every child reference as it was, so later calls stay no-ops.
		if(parent != null){
			nameTv = (TextView) parent.findViewById(R.id.name);
			valueTv = (TextView) parent.findViewById(R.id.value);
			arrow = (ImageView) parent.findViewById(R.id.arrow);
			underlineView = parent.findViewById(R.id.underline_view);
			layout=parent.findViewById(R.id.layout);
			setArrowVisibility(arrowVisible == true ? View.VISIBLE : View.GONE);
			setUnderlineVisibility(underlineVisible == true ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示左边主图标
	 * 
	 * @param iconId
	 */
	public void setIcon(int iconId) {
		if (icon != null) {
			icon.setImageResource(iconId);
		}
	}

	/**
	 * 显示左边主图标
	 *
	 * @param iconBmp
	 */
	public void setIcon(Bitmap iconBmp) {
		if (icon != null) {
			icon.setImageBitmap(iconBmp);
		}
	}

	public ImageView getIcon() {
		return icon;
	}

	public Bitmap getIconBitmap() {
		return icon ==null? null:icon.getDrawingCache();
	}

	/**
	 * 设置左边主图标的可见性
	 * 
	 */
	public void setIconVisibility(int visiblity) {
		if (icon != null) {
			icon.setVisibility(visiblity);
		}
	}

	/**
	 * 分隔线
	 */
	public void setUnderlineVisibility(int VisibilityFlag) {
		if (underlineView != null) {
			underlineView.setVisibility(VisibilityFlag);
		}

	}

	/**
	 * 分隔线
	 */
	public void setUnderlinePadding(int left, int top, int right, int bottom) {
		if (underlineView != null) {
			underlineView.setPadding(left, top, right, bottom);
		}

	}
	
	/**
	 * 给值控件设置点击事件
	 */
	public void setValueOnClickListener(int viewId, OnClickListener listener) {
		if (valueTv != null) {
			// The value view takes viewId so the listener can tell it apart by getId(); after
			// this, a lookup by R.id.value no longer finds it.
			valueTv.setId(viewId);
			valueTv.setOnClickListener(listener);
		}
	}

	/**
	 * 设置显示的值
	 * 
	 * @param resid
	 */
	public void setValueText(int resid) {
		// Resource ids of zero or below are ignored, and the earlier text and visibility stay in
		// place.
		if (resid > 0 && valueTv != null) {
			valueTv.setText(resid);
			valueTv.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 设置显示的值
	 * 
	 * @param text  值
	 */
	public void setValueText(String text) {
		// Null or empty text is ignored instead of clearing the value; setValueVisibility is the
		// way to clear it.
		if (!TextUtils.isEmpty(text) && valueTv != null) {
			valueTv.setText(text);
			valueTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清空值并设置其可见性
	 * 
	 * @param visiblity
	 */
	public void setValueVisibility(int visiblity) {
		if (valueTv != null) {
			// The text is cleared on every call, even when visiblity is VISIBLE, so the row shows
			// an empty value until setValueText runs again.
			valueTv.setText("");
			valueTv.setVisibility(visiblity);
		}
	}

	public void setValueTvPadding(int left, int top, int right, int bottom) {
		if (valueTv != null) {
			valueTv.setPadding(left, top, right, bottom);
		}
	}

	public void setValueBg(int resid) {
		if (valueTv != null) {
			valueTv.setBackgroundResource(resid);
		}
	}

	/**
	 * 设置值的文字颜色
	 * 
	 * @param color
	 */

	public void setValueTextColor(int color) {
		if (valueTv != null) {
			valueTv.setTextColor(color);
		}
	}

	/**
	 * 获取value内容
	 */
	public String getValueText() {
		// Gives an empty string when there is no value view, whereas getName gives null in the
		// same case.
		return (valueTv != null)?valueTv.getText().toString():"";
	}

	/**
	 * 获取TextView对象
	 * 
	 * @return valueTv
	 */
	public TextView getValueTv() {
		return valueTv;
	}
	
	/**
	 * 设置最左边的标题
	 * 
	 * @param resid
	 */
	public void setNameText(int resid) {
		if (nameTv != null) {
			nameTv.setText(resid);
		}
	}
	
	/**
	 * 设置标题文字颜色
	 * 
	 * @param color
	 */

	public void setNameColor(int color) {
		if (nameTv != null) {
			nameTv.setTextColor(color);
		}
	}
	
	
	/**
	 * 设置最左边的标题
	 * 
	 * @param text
	 */
	public void setNameText(String text) {

		if (nameTv != null) {
			nameTv.setText(text);
		}
	}
	

	public void setNameTvPadding(int left, int top, int right, int bottom) {
		if (nameTv != null) {
			nameTv.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设置值右边图标的可见性
	 * 
	 * @param visiblity
	 */
	public void setFlagVisibility(int visiblity) {
		if (flagImg != null) {
			flagImg.setVisibility(visiblity);
		}
	}
	public void setFlagOnClickListener(int id, OnClickListener listener){
		if (flagImg != null) {
			flagImg.setId(id);
			flagImg.setOnClickListener(listener);
		}
	}
	
	/**
	 * 显示值右边的
	 * 
	 * @param flagIconId
	 */
	public void setFlagImg(int flagIconId) {
		if (flagImg != null) {
			flagImg.setImageResource(flagIconId);
			// Setting an image always shows the flag, even if setFlagVisibility hid it earlier.
			flagImg.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 设置值右边图标的内边距
	 */

	public void setFlagPadding(int left, int top, int right, int bottom) {
		if (flagImg != null) {
			flagImg.setPadding(left, top, right, bottom);
		} 
	}

	

	/**
	 * 显示值右边的
	 * 
	 * @param bm
	 */
	public void setFlagImg(Bitmap bm) {
		if (flagImg != null) {
			// A null bitmap is ignored, so the old image and visibility stay.
			if(bm != null){
				flagImg.setImageBitmap(bm);
				flagImg.setVisibility(VISIBLE);
			}
		}
	}

	public String getName() {
		return nameTv!=null?nameTv.getText().toString():null;
	}


	/**
	 * 获取TextView对象
	 *
	 * @return nameTv
	 */
	public TextView getNameTv() {
		return nameTv;
	}

	/**
	 * arrow显示或隐藏
	 * 
	 * @param visiblity
	 */
	public void setArrowVisibility(int visiblity) {
		if (arrow != null) {
			arrow.setVisibility(visiblity);
		}
	}

    public TextView getRemarkTv() {
        return remarkTv;
    }

    public void setRemarkTv(TextView remarkTv) {
        this.remarkTv = remarkTv;
    }
    public void setRemarkText(CharSequence text) {
     // As with setValueText, empty text or a non-positive resource id leaves the remark unchanged
     // instead of hiding it.
     if (remarkTv!=null&&!TextUtils.isEmpty(text)){
         remarkTv.setText(text);
         remarkTv.setVisibility(VISIBLE);
     }
    }
    public void setRemarkText(int text) {
        if (remarkTv!=null&&text>0){
            remarkTv.setText(text);
            remarkTv.setVisibility(VISIBLE);
        }
    }
	/**
	 *备注信息颜色
	 * @param color
	 */
	public void setRemarkColor(int color){
		if (remarkTv!=null){
			remarkTv.setTextColor(color);
		}
	}
    public void  setRemarkVisibility(int visibility){
        if (remarkTv!=null){
            remarkTv.setVisibility(visibility);
        }
    }

	@Override
	public void setBackgroundResource(int resid) {
		// Applied to the inner layout instead of this view, so the call is dropped before
		// initBase.
		if(layout!=null){
			layout.setBackgroundResource(resid);
		}
	}
	
	@Override
	public void setBackgroundColor(int color) {
		if(layout != null){
			// The argument is resolved as a colour resource id, not used as a packed colour; a raw
			// ARGB value would be looked up as an id.
			layout.setBackgroundColor(getContext().getResources().getColor(color));
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if(layout!=null){
			// The layout takes this item's own id, so a listener shared by several items can tell
			// which item was clicked from view.getId().
			layout.setId(getId());
			layout.setOnClickListener(listener);
		}
	}

	public void setOnClickListener(int viewId,OnClickListener listener) {
		if(layout!=null){
			// Same as above, but the caller chooses the id given to the layout.
			layout.setId(viewId);
			layout.setOnClickListener(listener);
		}
	}
	
	public void setBackgroundNull() {
		if(layout!=null){
			// Both calls remove the background; resource id 0 means no background.
			layout.setBackgroundDrawable(null);
			layout.setBackgroundResource(0);
		}
	}
}
