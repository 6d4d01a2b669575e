/*
 * Maps CourseDownloadEntity objects to rows of a 26-column SQLite table for greenDAO. Properties,
 * createTable, bindValues and readEntity all share one column order. A property's ordinal is its
 * cursor position after the offset, and that ordinal plus one is its statement parameter index.
 * Writes go through bindValues and reads through readEntity. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity so that later updates and deletes find the row by its key.
 */
package com.lorvono.ydmerge.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "COURSE_DOWNLOAD_ENTITY": one row per downloaded (or downloading) section.
*/
public class CourseDownloadEntityDao extends AbstractDao<CourseDownloadEntity, Long> {

    /**
     * The same name also appears as a literal inside createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "COURSE_DOWNLOAD_ENTITY";

    /**
     * Properties of entity CourseDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used as the cursor index after the offset.
         * Only Id passes true as the primary-key flag, and its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(3, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(4, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property ParentId = new Property(5, String.class, "parentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "PARENT_NAME");
        public final static Property SectionId = new Property(7, String.class, "sectionId", false, "SECTION_ID");
        public final static Property SectionName = new Property(8, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property CourseId = new Property(9, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property TeacherName = new Property(11, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Duration = new Property(12, String.class, "duration", false, "DURATION");
        /**
         * Properties typed int or long map to INTEGER NOT NULL columns; the String and Long ones
         * may hold NULL.
         */
        public final static Property Bitrate = new Property(13, int.class, "bitrate", false, "BITRATE");
        public final static Property Percent = new Property(14, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(15, long.class, "total", false, "TOTAL");
        public final static Property FileType = new Property(16, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ImageUrl = new Property(17, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property CourseSort = new Property(18, int.class, "courseSort", false, "COURSE_SORT");
        public final static Property ParentSort = new Property(19, int.class, "parentSort", false, "PARENT_SORT");
        public final static Property SectionSort = new Property(20, int.class, "sectionSort", false, "SECTION_SORT");
        public final static Property AudioType = new Property(21, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property Platform = new Property(22, int.class, "platform", false, "PLATFORM");
        public final static Property PlayType = new Property(23, int.class, "playType", false, "PLAY_TYPE");
        public final static Property RoomId = new Property(24, String.class, "roomId", false, "ROOM_ID");
        public final static Property SessionId = new Property(25, String.class, "sessionId", false, "SESSION_ID");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao, which keeps the configuration.
     */
    public CourseDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The variant that also passes the DaoSession to the base class.
     */
    public CourseDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " (trailing space included) is spliced in, so
        // creating a table that already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY makes it SQLite's rowid, which is why an insert's row id can
        // serve as the key. Primitive-backed columns are NOT NULL, matching bindValues, which
        // always binds primitives but skips null objects.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VID\" TEXT ," + // 1: vid
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"SUBJECT_ID\" TEXT ," + // 3: subjectId
                "\"SUBJECT_NAME\" TEXT ," + // 4: subjectName
                "\"PARENT_ID\" TEXT ," + // 5: parentId
                "\"PARENT_NAME\" TEXT ," + // 6: parentName
                "\"SECTION_ID\" TEXT ," + // 7: sectionId
                "\"SECTION_NAME\" TEXT ," + // 8: sectionName
                "\"COURSE_ID\" TEXT ," + // 9: courseId
                "\"COURSE_NAME\" TEXT ," + // 10: courseName
                "\"TEACHER_NAME\" TEXT ," + // 11: teacherName
                "\"DURATION\" TEXT ," + // 12: duration
                "\"BITRATE\" INTEGER NOT NULL ," + // 13: bitrate
                "\"PERCENT\" INTEGER NOT NULL ," + // 14: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 15: total
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 16: fileType
                "\"IMAGE_URL\" TEXT ," + // 17: imageUrl
                "\"COURSE_SORT\" INTEGER NOT NULL ," + // 18: courseSort
                "\"PARENT_SORT\" INTEGER NOT NULL ," + // 19: parentSort
                "\"SECTION_SORT\" INTEGER NOT NULL ," + // 20: sectionSort
                "\"AUDIO_TYPE\" TEXT ," + // 21: audioType
                "\"PLATFORM\" INTEGER NOT NULL ," + // 22: platform
                "\"PLAY_TYPE\" INTEGER NOT NULL ," + // 23: playType
                "\"ROOM_ID\" TEXT ," + // 24: roomId
                "\"SESSION_ID\" TEXT);"); // 25: sessionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error; the table's rows are lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDownloadEntity entity) {
        // The statement may be reused for several entities. Clearing first resets every parameter
        // to NULL; without it, a field that is null now would keep the previous entity's bound
        // value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid. A set id targets
        // that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable String follows this pattern: it is bound only when non-null, otherwise
        // left NULL. The index is the ordinal plus one; for example, vid has ordinal 1 and goes to
        // parameter 2.
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(4, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(6, parentId);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(8, sectionId);
        }

        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(9, sectionName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(10, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(12, teacherName);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
        // Primitive fields cannot be null, so they are bound unconditionally; int values widen to
        // long without loss.
        stmt.bindLong(14, entity.getBitrate());
        stmt.bindLong(15, entity.getPercent());
        stmt.bindLong(16, entity.getTotal());
        stmt.bindLong(17, entity.getFileType());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(18, imageUrl);
        }
        stmt.bindLong(19, entity.getCourseSort());
        stmt.bindLong(20, entity.getParentSort());
        stmt.bindLong(21, entity.getSectionSort());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(22, audioType);
        }
        stmt.bindLong(23, entity.getPlatform());
        stmt.bindLong(24, entity.getPlayType());

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(25, roomId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            // Parameter 26 is the last one, matching the 26 columns from _id to SESSION_ID.
            stmt.bindString(26, sessionId);
        }
    }

    /** The same bindings as above, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDownloadEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of this table's block is _id. A NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseDownloadEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument overload fill it, so both reading
        // paths set every field the same way.
        CourseDownloadEntity entity = new CourseDownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseDownloadEntity entity, int offset) {
        // offset is where this table's columns begin in the cursor row. For a plain query it is 0,
        // so BITRATE is read at 13; if the columns start at 5, it is read at 18.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSectionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSectionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCourseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTeacherName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Primitive columns are read directly, without an isNull check, because createTable
        // declares them NOT NULL.
        entity.setBitrate(cursor.getInt(offset + 13));
        entity.setPercent(cursor.getLong(offset + 14));
        entity.setTotal(cursor.getLong(offset + 15));
        entity.setFileType(cursor.getInt(offset + 16));
        entity.setImageUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCourseSort(cursor.getInt(offset + 18));
        entity.setParentSort(cursor.getInt(offset + 19));
        entity.setSectionSort(cursor.getInt(offset + 20));
        entity.setAudioType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPlatform(cursor.getInt(offset + 22));
        entity.setPlayType(cursor.getInt(offset + 23));
        entity.setRoomId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSessionId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(CourseDownloadEntity entity, long rowId) {
        // The insert's row id equals _id because of INTEGER PRIMARY KEY. For example, if SQLite
        // assigns 7, the entity's id becomes 7 and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseDownloadEntity entity) {
        // Accepts a null entity and then returns null, as it does for an entity not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseDownloadEntity entity) {
        // Expects a non-null entity. Returns true once an id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because this entity's fields are changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
}
