/*
 * Keeps one DaoMaster and one DaoSession for the sport database and opens them lazily.
 * getDaoSession needs a DaoMaster, and getDaoMaster builds a MigrationOpenHelper from the stored
 * context and opens a writable database. release closes the helper and drops the session, so the
 * next getDaoSession reopens everything. The master, session and helper live in static fields, so
 * they are shared across the process, while the context is a field of the single instance.
 */
package com.mirodex.qudong.utils.greendao;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mirodex.qudong.bean.greendao.gen.DaoMaster;
import com.mirodex.qudong.bean.greendao.gen.DaoSession;

public class GreenDaoManager {
    private static final String TAG = "c";
    /**
     * Built during class initialization; the constructor only calls the empty initialize, so no
     * database work happens here.
     */
    private static volatile GreenDaoManager INSTANCE = new GreenDaoManager();
    private static final String DB_NAME = "qudong_sport";

    /**
     * These are static and are filled only by getDaoMaster and getDaoSession. They are cleared
     * only by closeHelper and clearSession.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DaoMaster.OpenHelper openHelper;

    /**
     * Must be set through setContext before the first getDaoMaster call, because that call passes
     * this field straight to the open helper.
     */
    private Context context;

    private GreenDaoManager() {
        initialize();
    }

    public static GreenDaoManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {

    }

    public void release() {
        // Closes the database; a later getDaoSession opens it again through a new helper.
        closeHelper();
        clearSession();
    }

    /**
     * Clearing first empties the session's cached entities. Nulling the field then makes the next
     * getDaoSession create a fresh session from the current or a reopened DaoMaster.
     */
    public void clearSession() {
        if(daoSession != null){
            daoSession.clear();
            daoSession = null;
        }
    }

    /**
     * daoMaster is nulled together with the helper because it wraps the database the helper just
     * closed. getDaoMaster only reopens when daoMaster is null.
     */
    public void closeHelper() {
        if(openHelper != null) {
            openHelper.close();
            openHelper = null;
            daoMaster = null;
        }
    }


    /**
     * Opens the database only when no master exists. getWritableDatabase on the helper creates the
     * database or runs its upgrade path on first open, and MigrationHelper.DEBUG is switched on
     * just before that.
     */
    public DaoMaster getDaoMaster(){
        if(daoMaster == null){
            MigrationHelper.DEBUG = true;
            openHelper = new MigrationOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }

        return daoMaster;
    }


    /**
     * Reuses an existing session. Otherwise it makes sure a master exists, through getDaoMaster,
     * and starts a new session from it, so a later call after clearSession still gets a usable
     * session.
     */
    public DaoSession getDaoSession(){
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    public void setContext(Context context){
        this.context = context;
    }
}
