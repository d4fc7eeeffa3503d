/*
 * A concrete AbsViewItem that inflates text_icon_item into itself and hands the result to
 * initBase. It also keeps its own reference to the R.id.layout container for setBackground.
 */
package com.mivaro.pregn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.pregn.R;

/**
 * 描述：参见text_icon_item.xml布局文件
 */
public class TextIconItem extends AbsViewItem {
    
    RelativeLayout mLayout;
    
    public TextIconItem(Context context ,AttributeSet aSet) {
        super(context,aSet);
        init();
    }

    public TextIconItem(Context context){
        super(context);
        init();
    }
    
    public void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.text_icon_item, this);
        initBase(view);
        
        // This finds the same view as the base field layout, so either route changes the same
        // background.
        mLayout = (RelativeLayout) findViewById(R.id.layout);
    }
    
    public void setBackground(int resId){
        
        mLayout.setBackgroundResource(resId);
    }
    
}
