/*
 * Checks that DatabaseHolder hands out one instance and that its greenDAO session can insert and
 * query a CourseDownloadEntity in SQLite under Robolectric.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHolderTest {

    // The app's one database: the download screens all reach the same session, backed by SQLite.
    @Test
    public void holderOpensTheAppDatabaseOnce() {
        DatabaseHolder holder = DatabaseHolder.getInstance();
        // A second call returns the same holder object.
        assertSame(holder, DatabaseHolder.getInstance());

        CourseDownloadEntity entity = new CourseDownloadEntity();
        entity.setUserId("u1");
        entity.setCourseId("c1");
        CourseDownloadEntityDao dao = holder.getDaoSession().getCourseDownloadEntityDao();
        // Writes the row through the session's DAO.
        dao.insert(entity);

        // Queries by UserId "u1" and expects exactly the one row just inserted.
        assertEquals(1, dao.queryBuilder().where(CourseDownloadEntityDao.Properties.UserId.eq("u1")).build().list().size());
    }
}
