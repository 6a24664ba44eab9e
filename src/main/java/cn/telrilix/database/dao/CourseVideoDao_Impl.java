/*
 * Implements the course video DAO over Room for the `course_video` table, turning each interface
 * call into SQLite work on the one RoomDatabase handed to the constructor. Writes go through
 * adapters and shared statements that are built once in the constructor and reused. Each write
 * method opens its own transaction, marks it successful only after the statement has run, and ends
 * it in a finally block, so a thrown error rolls the change back. Reads take a pooled
 * RoomSQLiteQuery, bind its arguments, run it through DBUtil.query and copy every row into a new
 * CourseVideoEntity, always closing the cursor and releasing the query.
 */
package cn.telrilix.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.telrilix.database.table.CourseVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every public method here is blocking and starts with Room's check against being called inside a
 * suspending transaction. Callers therefore use these methods from ordinary threads and not from
 * inside coroutine transaction blocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseVideoDao_Impl implements CourseVideoDao {
  // Database that owns every statement below. All transactions, prepared statements and pooled
  // queries in this class run against this single handle.
  private final RoomDatabase __db;

  // Reused for every insert. Its SQL comes from createQuery, and the compiled statement is shared
  // between calls rather than rebuilt each time.
  private final EntityInsertionAdapter<CourseVideoEntity> __insertionAdapterOfCourseVideoEntity;

  // Serves delete(bean). Its SQL keys the delete on the `id` column only, so the other fields of
  // the passed entity do not affect which row goes.
  private final EntityDeletionOrUpdateAdapter<CourseVideoEntity> __deletionAdapterOfCourseVideoEntity;

  // Serves update(bean). It rewrites all fifteen columns of the row it matches.
  private final EntityDeletionOrUpdateAdapter<CourseVideoEntity> __updateAdapterOfCourseVideoEntity;

  // Parameterless statement behind deleteAll. It is acquired and released around each call so one
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement behind deleteById. It carries two placeholders that the caller binds on every
  // acquire, because values bound by an earlier call are not meant to be relied on.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only wires the adapters and statements to the database; no SQL runs here. Each statement is
  // compiled later, when it is first used.
  public CourseVideoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter that writes a whole entity as one row in a single statement.
    this.__insertionAdapterOfCourseVideoEntity = new EntityInsertionAdapter<CourseVideoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a uniqueness conflict does not fail the insert: SQLite removes the
        // clashing row and inserts this one, so inserting the same key twice leaves one row. The
        // fifteen placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `course_video` (`id`,`path`,`bookId`,`courseId`,`videoId`,`videoTitle`,`playUrl`,`code`,`md5`,`imgUrl`,`pathD`,`videoDuration`,`videoSize`,`userId`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

      // Fills placeholders 1 to 15 in the order of the column list in the INSERT. Reordering
      // either the list or these calls changes which value lands in which column.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CourseVideoEntity value) {
        // bindString on SupportSQLiteStatement rejects null. Every string getter bound here must
        // therefore return a non-null value, or the insert throws before it runs.
        stmt.bindString(1, value.getBookId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getMd5());
        stmt.bindString(4, value.getCourseId());
        stmt.bindString(5, value.getPathD());
        stmt.bindString(6, value.getUserId());
        stmt.bindString(7, value.getTitle());
        stmt.bindString(8, value.getFileName());
        stmt.bindString(9, value.getFilePath());
        stmt.bindString(10, value.getCoverUrl());
        stmt.bindString(11, value.getTeacherName());
        stmt.bindString(12, value.getLocalPath());
        // Slot 13 is bound as a double, so the float from getProgress is widened before it is
        // stored.
        stmt.bindDouble(13, value.getProgress());
        stmt.bindString(14, value.getExtra());
        // Slot 15 is bound as a long, the only integer column written by this statement.
        stmt.bindLong(15, value.getCreateTime());
      }
    };
    // Deletion adapter whose handle call returns the number of rows the DELETE removed.
    this.__deletionAdapterOfCourseVideoEntity = new EntityDeletionOrUpdateAdapter<CourseVideoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on `id` alone. The result is 0 when no row has the bound value and at most the
        // number of rows sharing it otherwise.
        return "DELETE FROM `course_video` WHERE `id` = ?";
        }

      // Binds only the single WHERE placeholder. A delete needs no other value from the entity.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CourseVideoEntity value) {
        stmt.bindString(1, value.getBookId());
      }
    };
    // Update adapter whose handle call returns the number of rows changed.
    this.__updateAdapterOfCourseVideoEntity = new EntityDeletionOrUpdateAdapter<CourseVideoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement. Because update()
        // then never reaches setTransactionSuccessful, its transaction is rolled back as well.
        return "UPDATE OR ABORT `course_video` SET `id` = ?,`path` = ?,`bookId` = ?,`courseId` = ?,`videoId` = ?,`videoTitle` = ?,`playUrl` = ?,`code` = ?,`md5` = ?,`imgUrl` = ?,`pathD` = ?,`videoDuration` = ?,`videoSize` = ?,`userId` = ?,`createTime` = ? WHERE `id` = ?";
        }

      // Slots 1 to 15 follow the SET list in the same order as the insert adapter's bind. Slot 16
      // feeds the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CourseVideoEntity value) {
        // As with insertion, every string bound here must be non-null, or bindString throws.
        stmt.bindString(1, value.getBookId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getMd5());
        stmt.bindString(4, value.getCourseId());
        stmt.bindString(5, value.getPathD());
        stmt.bindString(6, value.getUserId());
        stmt.bindString(7, value.getTitle());
        stmt.bindString(8, value.getFileName());
        stmt.bindString(9, value.getFilePath());
        stmt.bindString(10, value.getCoverUrl());
        stmt.bindString(11, value.getTeacherName());
        stmt.bindString(12, value.getLocalPath());
        stmt.bindDouble(13, value.getProgress());
        stmt.bindString(14, value.getExtra());
        stmt.bindLong(15, value.getCreateTime());
        // Slot 16 is the value the WHERE `id` = ? compares against, so it alone picks the row to
        // rewrite.
        stmt.bindString(16, value.getBookId());
      }
    };
    // Shared statement for wiping the table, compiled once and handed out through acquire and
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every row of course_video is removed.
        final String _query = "DELETE from course_video";
        return _query;
      }
    };
    // Shared statement for deleting by a book and course pair. Both values are bound per call in
    // deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must hold. For example, bookId "b1" with courseId "c2" leaves rows of b1
        // under other courses untouched.
        final String _query = "DELETE FROM course_video WHERE bookId = ? AND courseId = ?";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the inserted row, as reported by insertAndReturnId. With OR
  // REPLACE, a conflicting key still yields the id of the freshly inserted row instead of an
  // error.
  @Override
  public long insert(final CourseVideoEntity bean) {
    // Room's guard that throws when this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the insert back.
      final long _result = __insertionAdapterOfCourseVideoEntity.insertAndReturnId(bean);
      // Must come after the write and before endTransaction. Without it, endTransaction would
      // discard the insert even on success.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed.
      __db.endTransaction();
    }
  }

  // Returns how many rows were removed. For example, it returns 1 when a row matched and 0 when
  // none did, with no exception for the no-match case.
  @Override
  public int delete(final CourseVideoEntity bean) {
    // Accumulator starting at 0. A single entity is handled, so it ends equal to that one handle
    // result.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the DELETE and yields the affected-row count, which becomes the return value once
      // the transaction is marked successful.
      int _result=__deletionAdapterOfCourseVideoEntity.handle(bean);
      _total +=_result;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows rewritten: 0 when no row matches the WHERE value. A constraint
  // conflict throws instead and rolls back.
  @Override
  public int update(final CourseVideoEntity bean) {
    // Holds the single handle result. With one entity, the total equals that count.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The UPDATE runs inside the transaction opened just above. Any exception from it skips the
      // success mark, so the change is undone.
      int _result=__updateAdapterOfCourseVideoEntity.handle(bean);
      _total +=_result;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table in one transaction. No row count is returned, because the result of
  // executeUpdateDelete is discarded.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement before the try block. The outer finally then releases exactly
    // the statement that was taken.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed, but nothing reads it here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the statement back so later calls can reuse it. Skipping this would make each later
      // acquire build a fresh statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes every row whose bookId and courseId both equal the arguments. A pair with no rows is a
  // silent no-op.
  @Override
  public void deleteById(final String bookId, final String courseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Placeholders are 1-based: index 1 is bookId and index 2 is courseId, matching their order in
    // the SQL.
    int _argIndex = 1;
    // bindString rejects null, so a null bookId or courseId throws here, before any transaction
    // begins.
    _stmt.bindString(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, courseId);
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE with the two bound values inside the transaction. Its affected-row count
        // is ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Loads every row of the table into new entities. An empty table yields an empty list, never
  // null.
  @Override
  public List<CourseVideoEntity> queryAll() {
    // Columns are listed explicitly, so their positions are fixed. That is what allows the
    // hard-coded indexes below instead of lookups by name.
    final String _sql = "SELECT `course_video`.`id` AS `id`, `course_video`.`path` AS `path`, `course_video`.`bookId` AS `bookId`, `course_video`.`courseId` AS `courseId`, `course_video`.`videoId` AS `videoId`, `course_video`.`videoTitle` AS `videoTitle`, `course_video`.`playUrl` AS `playUrl`, `course_video`.`code` AS `code`, `course_video`.`md5` AS `md5`, `course_video`.`imgUrl` AS `imgUrl`, `course_video`.`pathD` AS `pathD`, `course_video`.`videoDuration` AS `videoDuration`, `course_video`.`videoSize` AS `videoSize`, `course_video`.`userId` AS `userId`, `course_video`.`createTime` AS `createTime` FROM course_video";
    // The second argument is the placeholder count. This query has none, so nothing is bound
    // before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as is, without copying it. The null argument supplies no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes 0 to 14 mirror the SELECT list order. Adding, removing or reordering a column
      // there means renumbering these.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPath = 1;
      final int _cursorIndexOfBookId = 2;
      final int _cursorIndexOfCourseId = 3;
      final int _cursorIndexOfVideoId = 4;
      final int _cursorIndexOfVideoTitle = 5;
      final int _cursorIndexOfPlayUrl = 6;
      final int _cursorIndexOfCode = 7;
      final int _cursorIndexOfMd5 = 8;
      final int _cursorIndexOfImgUrl = 9;
      final int _cursorIndexOfPathD = 10;
      final int _cursorIndexOfVideoDuration = 11;
      final int _cursorIndexOfVideoSize = 12;
      final int _cursorIndexOfUserId = 13;
      final int _cursorIndexOfCreateTime = 14;
      // Sizing the list from the row count up front avoids regrowth while rows are appended.
      final List<CourseVideoEntity> _result = new ArrayList<CourseVideoEntity>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once the rows run out, so each
      // row is read exactly once.
      while(_cursor.moveToNext()) {
        final CourseVideoEntity _item;
        _item = new CourseVideoEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setBookId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setId(_tmpPath);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setMd5(_tmpBookId);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpPathD;
        _tmpPathD = _cursor.getString(_cursorIndexOfVideoId);
        _item.setPathD(_tmpPathD);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setTitle(_tmpTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfCode);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfMd5);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfPathD);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfVideoDuration);
        _item.setLocalPath(_tmpLocalPath);
        final float _tmpProgress;
        // This column is read as a float, the only floating-point value on the entity.
        _tmpProgress = _cursor.getFloat(_cursorIndexOfVideoSize);
        _item.setProgress(_tmpProgress);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfUserId);
        _item.setExtra(_tmpExtra);
        final long _tmpCreateTime;
        // createTime is read as a long, the same type it is bound with on insert and update.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if reading a row throws. Release
      // returns the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose userId equals the argument, with the largest createTime first. For
  // example, rows with createTime 100, 300 and 200 come back as 300, 200, 100.
  @Override
  public List<CourseVideoEntity> queryByUserId(final String userId) {
    // SELECT * returns columns in table order, not a fixed list. That is why the indexes below are
    // looked up by name.
    final String _sql = "SELECT * FROM course_video WHERE userId = ? ORDER BY createTime DESC";
    // The count 1 matches the single userId placeholder. A pooled query must be acquired with the
    // number of arguments it will bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId throws here, because bindString rejects null values.
    _statement.bindString(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast with an exception if a named column is missing from the
      // result. A wrong index is never silently used.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfPathD = CursorUtil.getColumnIndexOrThrow(_cursor, "pathD");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // A user with no rows gets an empty list, because the loop below never runs.
      final List<CourseVideoEntity> _result = new ArrayList<CourseVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseVideoEntity _item;
        _item = new CourseVideoEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setBookId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setId(_tmpPath);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setMd5(_tmpBookId);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpPathD;
        _tmpPathD = _cursor.getString(_cursorIndexOfVideoId);
        _item.setPathD(_tmpPathD);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setTitle(_tmpTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfCode);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfMd5);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfPathD);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfVideoDuration);
        _item.setLocalPath(_tmpLocalPath);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfVideoSize);
        _item.setProgress(_tmpProgress);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfUserId);
        _item.setExtra(_tmpExtra);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a list, not one entity. Callers get an empty list when nothing matches and every
  // matching row otherwise.
  @Override
  public List<CourseVideoEntity> queryById(final String id) {
    // Exact equality on `id`. The bound string must match the stored value character for
    // character.
    final String _sql = "SELECT * FROM course_video WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfPathD = CursorUtil.getColumnIndexOrThrow(_cursor, "pathD");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<CourseVideoEntity> _result = new ArrayList<CourseVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseVideoEntity _item;
        _item = new CourseVideoEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setBookId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setId(_tmpPath);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setMd5(_tmpBookId);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpPathD;
        _tmpPathD = _cursor.getString(_cursorIndexOfVideoId);
        _item.setPathD(_tmpPathD);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setTitle(_tmpTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfCode);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfMd5);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfPathD);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfVideoDuration);
        _item.setLocalPath(_tmpLocalPath);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfVideoSize);
        _item.setProgress(_tmpProgress);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfUserId);
        _item.setExtra(_tmpExtra);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose md5 column equals the argument, in no guaranteed order since the SQL
  // has no ORDER BY.
  @Override
  public List<CourseVideoEntity> queryByMd5(final String md5) {
    final String _sql = "SELECT * FROM course_video WHERE md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, md5);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfPathD = CursorUtil.getColumnIndexOrThrow(_cursor, "pathD");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<CourseVideoEntity> _result = new ArrayList<CourseVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseVideoEntity _item;
        _item = new CourseVideoEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setBookId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setId(_tmpPath);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setMd5(_tmpBookId);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpPathD;
        _tmpPathD = _cursor.getString(_cursorIndexOfVideoId);
        _item.setPathD(_tmpPathD);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setTitle(_tmpTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfCode);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfMd5);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfPathD);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfVideoDuration);
        _item.setLocalPath(_tmpLocalPath);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfVideoSize);
        _item.setProgress(_tmpProgress);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfUserId);
        _item.setExtra(_tmpExtra);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows the md5 lookup to rows whose pathD also matches. For example, the same md5 stored
  // under two pathD values yields one row for each pathD asked for.
  @Override
  public List<CourseVideoEntity> queryByMd5AndPath(final String md5, final String pathD) {
    // SQL keywords are case-insensitive, so "And" acts as AND. Both comparisons must be true for a
    // row to be returned.
    final String _sql = "SELECT * FROM course_video WHERE md5 = ? And pathD=?";
    // Two placeholders, filled below in order: md5 at index 1 and pathD at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, md5);
    _argIndex = 2;
    _statement.bindString(_argIndex, pathD);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfPathD = CursorUtil.getColumnIndexOrThrow(_cursor, "pathD");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<CourseVideoEntity> _result = new ArrayList<CourseVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseVideoEntity _item;
        _item = new CourseVideoEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setBookId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setId(_tmpPath);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        _item.setMd5(_tmpBookId);
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpPathD;
        _tmpPathD = _cursor.getString(_cursorIndexOfVideoId);
        _item.setPathD(_tmpPathD);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfPlayUrl);
        _item.setTitle(_tmpTitle);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfCode);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfMd5);
        _item.setFilePath(_tmpFilePath);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpTeacherName;
        _tmpTeacherName = _cursor.getString(_cursorIndexOfPathD);
        _item.setTeacherName(_tmpTeacherName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfVideoDuration);
        _item.setLocalPath(_tmpLocalPath);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfVideoSize);
        _item.setProgress(_tmpProgress);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfUserId);
        _item.setExtra(_tmpExtra);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all rows in the table without loading them. For example, with three rows stored the
  // cursor holds one row whose value is 3.
  @Override
  public int totalCount() {
    // COUNT(1) counts rows, not non-null values, so NULL columns do not reduce the total.
    final String _sql = "SELECT COUNT(1) from course_video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row even on an empty table, where the value read
      // is 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback used only if the cursor has no row, so callers still get 0 instead of an
        // exception.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that none of the DAO's queries need type converters. The empty list tells Room nothing
  // extra has to be registered for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
