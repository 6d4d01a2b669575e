/*
 * Maps QuestionEntity objects to rows of the SQLite table "question" for greenDAO's AbstractDao,
 * keyed by the nullable Long id column. createTable and dropTable manage the schema, bindValues
 * copies an entity's 19 fields into a prepared statement, and readEntity copies a cursor row back
 * into an entity. Four orderings must agree: the CREATE column order, the Property ordinals, the
 * bind indices and the cursor offsets. A bind index is always the ordinal plus one, because
 * statement parameters are 1-based. A cursor column is the start offset plus the ordinal. After an
 * insert, updateKeyAfterInsert writes the SQLite row id back into the entity, so later updates and
 * deletes find the row.
 */
package com.lorvono.ydmerge.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydmerge.entity.QuestionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "question".
*/
public class QuestionEntityDao extends AbstractDao<QuestionEntity, Long> {

    /**
     * The same table name is also written literally into the SQL of createTable and dropTable, so
     * a rename has to change all three places.
     */
    public static final String TABLENAME = "question";

    /**
     * Properties of entity QuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. Only Id sets the primary-key flag, and its ordinal 0 matches cursor offset + 0 and
         * bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property ShowType = new Property(2, String.class, "showType", false, "show_type");
        public final static Property NoNumber = new Property(3, int.class, "noNumber", false, "no_number");
        public final static Property YearNumberType = new Property(4, String.class, "yearNumberType", false, "year_number_type");
        public final static Property Year = new Property(5, String.class, "year", false, "year");
        public final static Property Real = new Property(6, int.class, "real", false, "real");
        public final static Property AnalyzeAudio = new Property(7, String.class, "analyzeAudio", false, "analyze_audio");
        public final static Property ExtendType = new Property(8, int.class, "extendType", false, "extend_type");
        public final static Property ExtendContent = new Property(9, String.class, "extendContent", false, "extend_content");
        public final static Property PointId = new Property(10, Long.class, "pointId", false, "point_id");
        public final static Property PointRoughId = new Property(11, Long.class, "pointRoughId", false, "point_rough_id");
        public final static Property UserAnswer = new Property(12, String.class, "userAnswer", false, "user_answer");
        public final static Property IsFavorite = new Property(13, String.class, "isFavorite", false, "is_favorite");
        public final static Property Note = new Property(14, String.class, "note", false, "note");
        /**
         * The last four properties map to upper-case column names (CONTENT, OPTIONS, ANSWER,
         * ANALYZE), unlike the snake_case names above. Raw SQL must use these exact spellings.
         */
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
        public final static Property Options = new Property(16, String.class, "options", false, "OPTIONS");
        public final static Property Answer = new Property(17, String.class, "answer", false, "ANSWER");
        public final static Property Analyze = new Property(18, String.class, "analyze", false, "ANALYZE");
    }


    /**
     * Used when the DAO runs without a session.
     */
    public QuestionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class so this DAO can be used through DaoSession.
     */
    public QuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an SQL error when the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive int fields are declared NOT NULL because readEntity reads
        // them with getInt and no null check. Object fields map to nullable columns. "id INTEGER
        // PRIMARY KEY" makes id an alias of SQLite's rowid, so an insert with id left NULL gets a
        // new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"question\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0
                "\"type\" INTEGER NOT NULL ," + // 1
                "\"show_type\" TEXT ," + // 2
                "\"no_number\" INTEGER NOT NULL ," + // 3
                "\"year_number_type\" TEXT ," + // 4
                "\"year\" TEXT ," + // 5
                "\"real\" INTEGER NOT NULL ," + // 6
                "\"analyze_audio\" TEXT ," + // 7
                "\"extend_type\" INTEGER NOT NULL ," + // 8
                "\"extend_content\" TEXT ," + // 9
                "\"point_id\" INTEGER ," + // 10
                "\"point_rough_id\" INTEGER ," + // 11
                "\"user_answer\" TEXT ," + // 12
                "\"is_favorite\" TEXT ," + // 13
                "\"note\" TEXT ," + // 14
                "\"CONTENT\" TEXT ," + // 15
                "\"OPTIONS\" TEXT ," + // 16
                "\"ANSWER\" TEXT ," + // 17
                "\"ANALYZE\" TEXT);"); // 18
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"question\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QuestionEntity entity) {
        // Clearing first resets every parameter to NULL. A null field is simply left unbound
        // below, so without the reset a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound (NULL), which lets SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally; for example, type has ordinal 1 and so goes
        // to parameter 2.
        stmt.bindLong(2, entity.getType());
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(3, showType);
        }
        stmt.bindLong(4, entity.getNoNumber());
 
        String yearNumberType = entity.getYearNumberType();
        if (yearNumberType != null) {
            stmt.bindString(5, yearNumberType);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        stmt.bindLong(7, entity.getReal());
 
        String analyzeAudio = entity.getAnalyzeAudio();
        if (analyzeAudio != null) {
            stmt.bindString(8, analyzeAudio);
        }
        stmt.bindLong(9, entity.getExtendType());
 
        String extendContent = entity.getExtendContent();
        if (extendContent != null) {
            stmt.bindString(10, extendContent);
        }
 
        // The Long foreign-style ids are bound as integers only when non-null, matching the
        // nullable INTEGER columns 10 and 11.
        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(11, pointId);
        }
 
        Long pointRoughId = entity.getPointRoughId();
        if (pointRoughId != null) {
            stmt.bindLong(12, pointRoughId);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(13, userAnswer);
        }
 
        String isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindString(14, isFavorite);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
 
        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(17, options);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(18, answer);
        }
 
        // Parameter 19 is the ANALYZE column, ordinal 18, and is the last of the 19 columns.
        String analyze = entity.getAnalyze();
        if (analyze != null) {
            stmt.bindString(19, analyze);
        }
    }

    /**
     * This mirrors the DatabaseStatement version above for the platform SQLiteStatement. Any
     * column change must be applied to both methods identically.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, QuestionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(3, showType);
        }
        stmt.bindLong(4, entity.getNoNumber());
 
        String yearNumberType = entity.getYearNumberType();
        if (yearNumberType != null) {
            stmt.bindString(5, yearNumberType);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        stmt.bindLong(7, entity.getReal());
 
        String analyzeAudio = entity.getAnalyzeAudio();
        if (analyzeAudio != null) {
            stmt.bindString(8, analyzeAudio);
        }
        stmt.bindLong(9, entity.getExtendType());
 
        String extendContent = entity.getExtendContent();
        if (extendContent != null) {
            stmt.bindString(10, extendContent);
        }
 
        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(11, pointId);
        }
 
        Long pointRoughId = entity.getPointRoughId();
        if (pointRoughId != null) {
            stmt.bindLong(12, pointRoughId);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(13, userAnswer);
        }
 
        String isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindString(14, isFavorite);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
 
        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(17, options);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(18, answer);
        }
 
        String analyze = entity.getAnalyze();
        if (analyze != null) {
            stmt.bindString(19, analyze);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row; a NULL id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionEntity readEntity(Cursor cursor, int offset) {
        // Allocates a fresh entity and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        QuestionEntity entity = new QuestionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionEntity entity, int offset) {
        // Each column is read at offset + ordinal; for example, with offset 0 the note field comes
        // from column 14. Nullable columns are checked with isNull first, while the int columns
        // rely on their NOT NULL constraint.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setShowType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoNumber(cursor.getInt(offset + 3));
        entity.setYearNumberType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReal(cursor.getInt(offset + 6));
        entity.setAnalyzeAudio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtendType(cursor.getInt(offset + 8));
        entity.setExtendContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPointId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setPointRoughId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUserAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsFavorite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOptions(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAnswer(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAnalyze(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(QuestionEntity entity, long rowId) {
        // Because id is the rowid alias, the row id returned by the insert is the entity's primary
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing entity instances, which the
        // three-argument readEntity supports.
        return true;
    }
    
    @Override
    public boolean hasKey(QuestionEntity entity) {
        // A null id means no key has been assigned.
        return entity.getId() != null;
    }
}
