// Stand-in for DToast (not served here): make(ctx) gathers the text and gravity, and show() puts
// up a plain short android Toast with the text set for R.id.tv_content_default (or the first text
// set for another id).
package com.dovar.dtoast;

import android.content.Context;
import android.widget.Toast;

public final class DToast {
    private final Context context;
    private CharSequence text;
    private boolean hasGravity;
    private int gravity;
    private int xOffset;
    private int yOffset;

    private DToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setText(int viewId, String text) {
        if (viewId == R.id.tv_content_default || this.text == null) {
            this.text = text;
        }
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        this.hasGravity = true;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public void show() {
        Toast toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
        if (hasGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
