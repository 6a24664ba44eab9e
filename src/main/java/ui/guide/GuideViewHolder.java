/*
 * Plain holder around an inflated guide page view, with no fields.
 */
package ui.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public GuideViewHolder(View view) {
        super(view);
    }
}
