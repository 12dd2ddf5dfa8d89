/*
 * Subclasses ViewFlipper with only the two standard constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class AdViewFlipper extends ViewFlipper
{
    public AdViewFlipper(Context context)
    {
        super(context);
    }
    
    public AdViewFlipper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
