package com.solritia.spycamerascannersimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The scan button on the scan screen's bottom panel. Its label is the separate btn_scan_text view.
 */
public class ButtonView extends ImageView {

    public ButtonView (Context context){
        super(context);
    }
    public ButtonView (Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    public ButtonView (Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }
}
