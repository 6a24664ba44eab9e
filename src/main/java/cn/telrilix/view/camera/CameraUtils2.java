package cn.telrilix.view.camera;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CameraUtils2 {
    private static CameraUtils2 instance;
    private final Context context;

    private CameraUtils2(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized CameraUtils2 getInstance(Context context) {
        if (instance == null) {
            instance = new CameraUtils2(context);
        }
        return instance;
    }

    /**
     * The app-private folder the camera writes its shots to: Pictures for images, Movies for
     * videos, on external app storage (internal files when that is unavailable).
     */
    public String getSandboxCameraOutputPath(boolean isImage) {
        String type = isImage ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        return dir.getAbsolutePath();
    }
}
