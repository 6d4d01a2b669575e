/*
 * A greenDAO session over the app's database that builds the course-download and question DAOs
 * from the configs DaoMaster registered. Each session clones those configs and gives the clones
 * its own identity scope, so entities cached in one session are not shared with another. Only the
 * course-download DAO has a getter here.
 */
package session;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.greendao.QuestionEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the app's database, all sharing this session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig courseDownloadEntityDaoConfig;
    private final DaoConfig questionEntityDaoConfig;

    private final CourseDownloadEntityDao courseDownloadEntityDao;
    private final QuestionEntityDao questionEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, which leaves the master's shared
        // map untouched. If DaoMaster did not register the class, get returns null and this line
        // throws.
        courseDownloadEntityDaoConfig = daoConfigMap.get(CourseDownloadEntityDao.class).clone();
        courseDownloadEntityDaoConfig.initIdentityScope(type);

        questionEntityDaoConfig = daoConfigMap.get(QuestionEntityDao.class).clone();
        questionEntityDaoConfig.initIdentityScope(type);

        courseDownloadEntityDao = new CourseDownloadEntityDao(courseDownloadEntityDaoConfig, this);
        questionEntityDao = new QuestionEntityDao(questionEntityDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession's generic insert, load and query
        // calls find the matching DAO.
        registerDao(CourseDownloadEntity.class, courseDownloadEntityDao);
        registerDao(QuestionEntity.class, questionEntityDao);
    }

    public CourseDownloadEntityDao getCourseDownloadEntityDao() {
        return courseDownloadEntityDao;
    }
}
