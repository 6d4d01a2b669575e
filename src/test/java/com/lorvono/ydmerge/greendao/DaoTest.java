/*
 * Round-trips greenDAO entities through a SQLite database opened before each case and closed after
 * it. The checks cover the question table's option splitting, download rows filtered by user and
 * course and sorted by section order with both typed and raw conditions, and a progress update
 * followed by a delete. A fresh session is used wherever a read must come from the database rather
 * than from the session's cache.
 */
package com.lorvono.ydmerge.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import session.DaoMaster;
import session.DaoSession;

@RunWith(RobolectricTestRunner.class)
// A library part: a plain Application host is enough.
@Config(application = Application.class)
public class DaoTest {

    /**
     * Kept so closeDatabase can reach the database and so cases can open extra sessions with empty
     * caches.
     */
    private DaoMaster master;

    /**
     * The session shared by the inserts and queries of one case.
     */
    private DaoSession session;

    @Before
    public void openDatabase() {
        // The OpenHelper creates the generated tables when the writable database is first opened.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "test.db");
        master = new DaoMaster(helper.getWritableDb());
        session = master.newSession();
    }

    @After
    public void closeDatabase() {
        master.getDatabase().close();
    }

    /**
     * The vid is derived from the section, so "s1" gives "vs1", which the progress case queries
     * on. parentSort runs opposite to sectionSort (sort 1 gives 9, sort 2 gives 8), so a result in
     * section order proves the query sorted on SectionSort and not on ParentSort.
     */
    private static CourseDownloadEntity row(String userId, String courseId, String sectionId, int sectionSort) {
        CourseDownloadEntity entity = new CourseDownloadEntity();
        entity.setUserId(userId);
        entity.setCourseId(courseId);
        entity.setSectionId(sectionId);
        entity.setVid("v" + sectionId);
        entity.setSectionSort(sectionSort);
        entity.setParentSort(10 - sectionSort);
        return entity;
    }

    // a question stored in its table comes back with its options split into A, B, C.
    @Test
    public void questionRoundTripSplitsOptions() {
        QuestionEntity question = new QuestionEntity();
        question.setContent("1+1=?");
        question.setOptions("1#option#2#option#3");
        // The insert assigns the generated id back onto question, which the load below uses.
        session.insert(question);

        // A new session has no cached entities, so this reads the row back from SQLite.
        QuestionEntity loaded = master.newSession().load(QuestionEntity.class, question.getId());
        assertEquals("1+1=?", loaded.getContent());
        assertEquals(3, loaded.getOptionList().size());
        assertEquals("B", loaded.getOptionList().get(1).getOptionChar());
        assertEquals("2", loaded.getOptionList().get(1).getOptionContent());
    }

    @Test
    public void downloadsQueriedByUserAndCourseInSectionOrder() {
        CourseDownloadEntityDao dao = session.getCourseDownloadEntityDao();
        // s2 is inserted before s1, and the u1/c2 and u2/c1 rows must be filtered out, so only the
        // sort can produce [s1, s2].
        dao.insert(row("u1", "c1", "s2", 2));
        dao.insert(row("u1", "c1", "s1", 1));
        dao.insert(row("u1", "c2", "s3", 3));
        dao.insert(row("u2", "c1", "s1", 1));

        List<CourseDownloadEntity> list = dao.queryBuilder()
                .where(CourseDownloadEntityDao.Properties.UserId.eq("u1"), CourseDownloadEntityDao.Properties.CourseId.eq("c1"))
                .orderAsc(CourseDownloadEntityDao.Properties.SectionSort).build().list();
        List<String> sections = new ArrayList<>();
        for (CourseDownloadEntity entity : list) {
            sections.add(entity.getSectionId());
        }
        assertEquals(java.util.Arrays.asList("s1", "s2"), sections);

        // The raw condition the course outline uses names the same columns.
        List<CourseDownloadEntity> raw = dao.queryBuilder()
                .where(new WhereCondition.StringCondition("USER_ID = ? and COURSE_ID = ?", "u1", "c2")).build().list();
        assertEquals(1, raw.size());
        assertEquals("s3", raw.get(0).getSectionId());
    }

    @Test
    public void progressUpdateAndDeleteOfOneDownload() {
        CourseDownloadEntityDao dao = session.getCourseDownloadEntityDao();
        dao.insert(row("u1", "c1", "s1", 1));
        CourseDownloadEntity stored = dao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq("u1"),
                CourseDownloadEntityDao.Properties.Vid.eq("vs1"),
                CourseDownloadEntityDao.Properties.SectionId.eq("s1"),
                CourseDownloadEntityDao.Properties.CourseId.eq("c1")).build().unique();
        assertNotNull(stored);
        stored.setPercent(50);
        stored.setTotal(100);
        dao.update(stored);

        // The fresh session has nothing cached, so these values prove the update reached the
        // database.
        CourseDownloadEntity reloaded = master.newSession().getCourseDownloadEntityDao().load(stored.getId());
        assertEquals(50, reloaded.getPercent());
        assertEquals(100, reloaded.getTotal());

        dao.delete(stored);
        // After the delete no row has section s1, so unique() returns null.
        assertNull(dao.queryBuilder().where(CourseDownloadEntityDao.Properties.SectionId.eq("s1")).build().unique());
    }
}
