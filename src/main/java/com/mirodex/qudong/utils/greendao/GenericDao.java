/*
 * Wraps a greenDAO DaoSession and one AbstractDao for entity type T. Deletes, updates and the
 * batch insert go through the session and return false when they catch an exception. Single
 * inserts go through the AbstractDao and compare the returned row id with -1. Queries return
 * greenDAO results without catching exceptions.
 */
package com.mirodex.qudong.utils.greendao;

import android.util.Log;

import com.mirodex.qudong.bean.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class GenericDao<T> {

  private static final String TAG = "b";
  private DaoSession session;
  private Class<T> entityClass;
  private AbstractDao<T, Long> abstractDao;

  public GenericDao(Class<T> entityClass, AbstractDao<T, Long> abstractDao) {
    // The session is fetched once here and used for this object's whole lifetime.
    this.session = GreenDaoManager.getInstance().getDaoSession();
    this.entityClass = entityClass;
    this.abstractDao = abstractDao;
  }

  public boolean delete(T entity) {
    try {
      session.delete(entity);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public boolean deleteAll() {
    try {
      session.deleteAll(entityClass);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public DaoSession getSession() {
    return session;
  }

  public AbstractDao<T, Long> getDao() {
    return abstractDao;
  }

  public boolean insert(T entity) {
    long result = abstractDao.insert(entity);
    // greenDAO insert returns the new row id, which is checked against -1 to report failure; the
    // entity's toString is logged.
    Log.i(TAG, "insert Meizi :" + (result == -1 ? false : true) + "-->" + entity.toString());
    return result == -1 ? false : true;
  }

  public boolean insertOrReplaceAll(final List<T> entities) {
    try {
      // runInTx runs all inserts in one transaction, so an exception stops the batch, leaves it
      // uncommitted and yields false.
      session.runInTx(new Runnable() {
        @Override
        public void run() {
          for (T entity : entities) {
            session.insertOrReplace(entity);
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public boolean insertOrReplace(T entity) {
    long result = abstractDao.insertOrReplace(entity);
    Log.i(TAG, "insert Meizi :" + (result == -1 ? false : true) + "-->" + entity.toString());
    return result == -1 ? false : true;
  }

  public List<T> loadAll() {
    return session.loadAll(entityClass);
  }

  public T loadById(long key) {
    // greenDAO load returns null when no row has this key.
    return session.load(entityClass, key);
  }

  /**
   * 原生查询
   */
  public List<T> queryRaw(String where, String[] selectionArg) {
    return session.queryRaw(entityClass, where, selectionArg);
  }

  public List<T> queryWhere(WhereCondition cond, WhereCondition... condMore) {
    return session.queryBuilder(entityClass).where(cond, condMore).list();
  }

  public List<T> queryOrderedAsc(Property orderProperty, WhereCondition cond,
      WhereCondition... condMore) {
    return session.queryBuilder(entityClass).orderAsc(orderProperty).where(cond, condMore).list();
  }

  public List<T> queryOrderedDesc(Property orderProperty, WhereCondition cond,
      WhereCondition... condMore) {
    return session.queryBuilder(entityClass).orderDesc(orderProperty).where(cond, condMore).list();
  }

  public boolean update(T entity) {
    try {
      session.update(entity);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
