package com.solritia.spycamerascannersimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A dot that the laser reveals. The hide flag is set once its fade has ended, so that the next
 * tick clears its image.
 */
public class Dot extends ImageView {
    boolean hide;

    public Dot (Context context){
        super(context);
    }
    public Dot (Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    public Dot (Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }
    public void setHide(boolean hide)
    {
        this.hide = hide;
    }
    public boolean isHide()
    {
        return hide;
    }
}
