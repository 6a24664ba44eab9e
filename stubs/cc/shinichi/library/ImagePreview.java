// Stand-in for BigImageViewPager's ImagePreview (not served here): start() shows the image list
// in a full-screen dialog, one page per image (loaded with Glide), opened at the chosen index,
// with an "n / total" label; a tap on an image closes it. No download button is drawn.
package cc.shinichi.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private final List<String> imageList = new ArrayList<>();
    private int index;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList.clear();
        if (imageList != null) {
            this.imageList.addAll(imageList);
        }
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /** This stand-in has no download button either way. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    /** Shows the dialog when the context is a live activity and the list is not empty; then resets. */
    public void start() {
        // Where BigImageViewPager's start() throws IllegalArgumentException for a null or
        // non-activity context, an empty image list or an index past the end, this stub shows
        // nothing or clamps the index. It also opens a Dialog in the current activity, where the
        // library launches its own preview activity.
        if (context instanceof Activity && !((Activity) context).isFinishing() && !imageList.isEmpty()) {
            show((Activity) context, new ArrayList<>(imageList), Math.max(0, Math.min(index, imageList.size() - 1)));
        }
        context = null;
        imageList.clear();
        index = 0;
    }

    private static void show(Activity activity, List<String> images, int start) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager2 pager = new ViewPager2(activity);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setTextSize(16);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(images.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                label.setText((position + 1) + " / " + images.size());
            }
        });
        pager.setCurrentItem(start, false);
        label.setText((start + 1) + " / " + images.size());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        labelParams.topMargin = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.addView(label, labelParams);
        dialog.setContentView(root);
        dialog.show();
    }
}
