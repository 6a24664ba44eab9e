/*
 * Builds storage paths for downloaded course videos, reports their downloader status and hands
 * finished files to an encryption step. startDownload derives the plain .ixc path and an .ixcs
 * target path from the entity's md5, then runs encryptAndSave on a new thread. That call encrypts
 * the file, moves it into place and writes the entity to the course video table, and only then
 * fires the callback. The static downloadList is shared state that findByMd5 searches by task tag.
 * Both directory paths are resolved once, when the class loads.
 */
package app.crypto;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cn.telrilix.base.App;
import cn.telrilix.database.dao.CourseVideoDao;
import cn.telrilix.database.table.CourseVideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;

import app.common.PreferenceStore;

import config.ConfigKeys;
/**
 * 下载视频的保存与下载状态管理
 */
public final class VideoDownloadManager {
   @NonNull
   public static final String CACHE_SUBPATH = "cache/cache/app/data/ixeucheng";
   @NonNull
   public static final String FILE_EXTENSION = ".ixc";
   @NonNull
   public static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
   @NonNull
   public static final ArrayList<BaseDownloadTask> downloadList = new ArrayList<>();
   public static final String externalDir;
   public static final String tempDir;

   static {
      File externalFilesDir = App.getInstance().getExternalFilesDir(null);
      String externalPath = externalFilesDir.getPath();
      externalDir = new File(externalPath, "cache/cache/app/data/ixeucheng/").getPath();
      File cacheDir = App.getInstance().getCacheDir();
      String cachePath = cacheDir.getPath();
      // Temporary files go under the app's internal cache directory, not the external files
      // directory used for saved videos.
      tempDir = new File(cachePath, "cache/cache/app/data/ixeucheng/tmp/").getPath();
   }

   /**
    * Called from startDownload's background thread. If encryptFileStrict returns null, nothing is
    * saved and savaCb is never called. On success the target path is stored with setTeacherName
    * and the setting read for ConfigKeys.KEY_XIANCHENG with setExtra. The row is updated when
    * queryById finds any row for the course id and inserted otherwise.
    */
   public static final void encryptAndSave(@NonNull File sourceFile, String KEY, @NonNull String tempFileName, @NonNull final CourseVideoEntity res, @NonNull final File targetFile, @NonNull final Function0<Unit> savaCb) {
      PreferenceStore.getInstance().putBoolean("encryptFile", false);
      long saveDownloadInfo1 = System.currentTimeMillis();
      StringBuilder log = new StringBuilder();
      log.append("saveDownloadInfo1: ");
      log.append(saveDownloadInfo1);
      File encryptedFile = CryptoUtils.encryptFileStrict(sourceFile, KEY, tempFileName, res.getFilePath());
      long saveDownloadInfo2 = System.currentTimeMillis();
      log = new StringBuilder();
      log.append("saveDownloadInfo2: ");
      log.append(saveDownloadInfo2);
      if (encryptedFile != null) {
         encryptedFile.renameTo(targetFile);
         sourceFile.delete();
         String xiancheng = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.KEY_XIANCHENG);
         res.setExtra(xiancheng);
         String path = targetFile.getPath();
         res.setTeacherName(path);
         res.setCreateTime(System.currentTimeMillis());
         CourseVideoDao dao = App.getInstance().getDatabase().courseVideoDao();
         List<CourseVideoEntity> list = dao.queryById(res.getCourseId());
         if (list != null && list.size() > 0) {
            dao.update(res);
         } else {
            dao.insert(res);
         }

         savaCb.invoke();
      }

   }

   public final String getExternalDir() {
      return externalDir;
   }

   public final String getTempDir() {
      return tempDir;
   }

   public final int getDownloadState(int videoId, @NonNull CourseVideoEntity courseVideoEntity) {
      // Status is looked up by id together with the plain .ixc path built from the entity's md5.
      byte status = FileDownloader.getImpl().getStatus(videoId, this.getFilePath(courseVideoEntity.getFilePath()));
      // 将下载器状态映射为页面使用的下载状态
      int state = 0;
      // FileDownloader statuses completed (-3) and block-complete (4) become 3, paused (-2)
      // becomes 2 and progress (3) becomes 1; invalid (0) and every other status stay 0.
      switch(status) {
      case -3:
      case 4:
         state = 3;
         break;
      case -2:
         state = 2;
         break;
      case 0:
         state = 0;
         break;
      case 3:
         state = 1;
         break;
      default:
         break;
      }

      return state;
   }

   @NonNull
   public final String getFilePath(@NonNull String md5) {
      // An empty md5 gives an empty path, which startDownload treats as nothing to do. For
      // example, md5 abc gives externalDir/abc.ixc.
      return md5.length() == 0 ? "" : externalDir + '/' + md5 + FILE_EXTENSION;
   }

   @Nullable
   public final BaseDownloadTask findByMd5(@NonNull String md5) {
      for (BaseDownloadTask task : downloadList) {
         // Tasks are matched on their tag, so tags are expected to be md5 strings.
         if (md5.equals((String) task.getTag())) {
            return task;
         }
      }
      return null;
   }

   @NonNull
   public final ArrayList<BaseDownloadTask> getDownloadList() {
      return downloadList;
   }

   @SuppressLint("NewApi")
   public final void startDownload(@NonNull final CourseVideoEntity res, @NonNull final Function0<Unit> savaCb) {
      String it = this.getFilePath(res.getFilePath());
      if (it.length() == 0) {
         return;
      }
      // The leading slash is kept: for externalDir/abc.ixc, nouce is /abc.ixc and tempPath becomes
      // /abc.ixc.tmp.
      String nouce = it.substring(it.lastIndexOf("/"));
      final String KEY = externalDir;
      final String tempPath = nouce + ".tmp";
      final File cacheFile = new File(it);
      // The encrypted result ends in .ixcs and sits beside the plain .ixc file, which is deleted
      // once encryption succeeds.
      final File targetFile = new File(it + 's');
      if (it.length() > 0) {
         (new Thread(new Runnable() {
            public final void run() {
               encryptAndSave(cacheFile, KEY, tempPath, res, targetFile, savaCb);
            }
         })).start();
      }

   }
}
