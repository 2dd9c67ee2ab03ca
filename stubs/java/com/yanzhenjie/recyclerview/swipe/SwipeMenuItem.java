// Stand-in for the SwipeRecyclerView 1.0.x library (not served): one menu button, built in code.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {

    private final Context context;
    private int background, image, textColor = Color.BLACK;
    private String text;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) { background = resId; return this; }

    public SwipeMenuItem setImage(int resId) { image = resId; return this; }

    public SwipeMenuItem setText(String text) { this.text = text; return this; }

    public SwipeMenuItem setTextColor(int color) { textColor = color; return this; }

    public SwipeMenuItem setWidth(int width) { this.width = width; return this; }

    public SwipeMenuItem setHeight(int height) { this.height = height; return this; }

    /** The button: icon above the text; its text is also its content description and tag. */
    TextView createView() {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        v.setTextColor(textColor);
        v.setContentDescription(text);
        v.setTag(text);
        if (background != 0) v.setBackgroundResource(background);
        if (image != 0) v.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return v;
    }
}
