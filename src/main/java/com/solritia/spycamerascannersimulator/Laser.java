/*
 * An ImageView that also carries a position, a running flag and a direction flag for other code to
 * read and set. It draws or moves nothing itself, so its state changes only through these setters.
 */
package com.solritia.spycamerascannersimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Laser extends ImageView {
    /**
     * Set only by start() and stop(); nothing in this class acts on it.
     */
    boolean run;
    private int x;
    private int y;
    /**
     * Starts true and changes only through setUp.
     */
    boolean up = true;

    public Laser (Context context){
        super(context);
    }
    public Laser (Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    public Laser (Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }
    /**
     * Kept apart from the View's own layout position, so setting it neither moves nor redraws the
     * view.
     */
    public void setmX(int x){
        this.x = x;
    }
    public void setmY(int y){
        this.y = y;
    }
    public int getmX (){
        return this.x;
    }
    public int getmY (){
        return this.y;
    }
    public void start()
    {
        run = true;
    }
    public void stop()
    {
        run = false;
    }
    public boolean isRun(){
        return run;
    }
    public void setUp(boolean up)
    {
        this.up = up;
    }
    public boolean isUp()
    {
        return up;
    }
}
