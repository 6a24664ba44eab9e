// Stand-in for uCrop (PictureSelector's fork, not served here): there is no crop screen, so
// start() copies each source image unchanged to its destination and hands the fragment the result
// intent the crop screen would return (output uri, or a JSON list for several images; size,
// offset 0, aspect ratio), or RESULT_ERROR with the exception when a copy fails.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = EXTRA_PREFIX + ".OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = EXTRA_PREFIX + ".OffsetY";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource != null ? dataSource : new ArrayList<>();
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    /**
     * The options are dropped in this stub, while uCrop copies them into the extras of the crop
     * screen's intent.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    /**
     * The engine is not kept in this stub, unlike the fork, which holds it to load the images
     * shown on the crop screen.
     */
    public void setImageEngine(UCropImageEngine engine) {
    }

    /** Delivers the result to fragment.onActivityResult on the main thread, after this returns. */
    public void start(Context context, Fragment fragment, int requestCode) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent result = new Intent();
            int resultCode;
            try {
                if (dataSource.size() > 1) {
                    putMany(app, result);
                } else {
                    copy(app, source, destination);
                    putOne(result, destination);
                }
                resultCode = Activity.RESULT_OK;
            } catch (IOException | JSONException e) {
                result.putExtra(EXTRA_ERROR, e);
                resultCode = RESULT_ERROR;
            }
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, result);
            }
        });
    }

    private static void putOne(Intent result, Uri output) {
        int[] size = imageSize(output);
        result.putExtra(EXTRA_OUTPUT_URI, output);
        result.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
        result.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
        result.putExtra(EXTRA_OUTPUT_OFFSET_X, 0);
        result.putExtra(EXTRA_OUTPUT_OFFSET_Y, 0);
        result.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio(size));
    }

    /** The first image goes to the destination, the others beside it with an index suffix. */
    private void putMany(Context context, Intent result) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < dataSource.size(); i++) {
            Uri from = toUri(dataSource.get(i));
            Uri to = i == 0 ? destination : sibling(destination, i);
            copy(context, from, to);
            int[] size = imageSize(to);
            JSONObject item = new JSONObject();
            item.put("outPutPath", to.getPath());
            item.put("imageWidth", size[0]);
            item.put("imageHeight", size[1]);
            item.put("offsetX", 0);
            item.put("offsetY", 0);
            item.put("aspectRatio", (double) ratio(size));
            array.put(item);
        }
        result.putExtra(EXTRA_OUTPUT_URI, array.toString());
    }

    private static Uri toUri(String pathOrUri) {
        return pathOrUri.contains("://") ? Uri.parse(pathOrUri) : Uri.fromFile(new File(pathOrUri));
    }

    private static Uri sibling(Uri destination, int index) {
        File file = new File(destination.getPath());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : ".jpg";
        return Uri.fromFile(new File(file.getParentFile(), stem + "_" + index + ext));
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        try (InputStream in = open(context, from); OutputStream out = create(context, to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    private static OutputStream create(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            return new FileOutputStream(file);
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        return out;
    }

    private static int[] imageSize(Uri fileUri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri.getPath(), bounds);
        return new int[]{Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)};
    }

    /**
     * The ratio here is the copied image's own width over its height, so 4000 by 3000 gives about
     * 1.33, and it is 0 when the height could not be read. uCrop reports the ratio of the crop the
     * user chose.
     */
    private static float ratio(int[] size) {
        return size[1] > 0 ? (float) size[0] / size[1] : 0f;
    }

    /** Crop screen settings; with no crop screen here they are only accepted. */
    public static class Options {
        public void setCircleDimmedLayer(boolean enabled) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void isCropDragSmoothToCenter(boolean enabled) {
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void isDarkStatusBarBlack(boolean black) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
