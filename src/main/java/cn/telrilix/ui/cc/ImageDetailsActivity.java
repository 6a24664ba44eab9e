/*
 * Full-screen viewer that loads the image URL passed as the "imageUrl" intent extra into a
 * zoomable PhotoView through Glide.
 */
package cn.telrilix.ui.cc;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.telrilix.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageDetailsActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //此处使用自定义的layout
        setContentView(R.layout.image_details_activity);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // If the extra is missing, the PhotoView is left empty and the screen stays blank.
        if (imageUrl != null) {
            Glide.with(this).load(imageUrl).into(photoView);
        }
    }
}
