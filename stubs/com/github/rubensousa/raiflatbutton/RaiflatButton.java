// Stand-in for the RaiflatButton library, which no registry here serves: a plain Button that
// layouts can inflate.
package com.github.rubensousa.raiflatbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RaiflatButton extends Button {

    public RaiflatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
