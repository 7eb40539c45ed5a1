/*
 * Converts DeviceInfoBean objects to and from rows of a twelve-column SQLite table and can create
 * or drop that table. bindValues writes an entity's fields into insert or update statement
 * parameters 1 to 12. readEntity reads them back from cursor columns offset + 0 to offset + 11,
 * either into a new object or into an existing one. The row id is the key: a null id lets SQLite
 * assign one, and updateKeyAfterInsert copies it back onto the entity. The column order in
 * Properties, the CREATE TABLE text, both bindValues methods and both readEntity methods must all
 * agree, because each uses fixed positions.
 */
package com.mirodex.qudong.bean.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirodex.qudong.bean.greendao.DeviceInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DEVICE_INFO_BEAN".
 */
public class DeviceInfoBeanDao extends AbstractDao<DeviceInfoBean, Long> {

    /**
     * The SQL strings below spell out this name directly, so renaming the table means changing
     * them as well.
     */
    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    /**
     * Properties of entity DeviceInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position, which matches the cursor
         * offsets read below. Id is the only primary key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property ProtocolVersion = new Property(2, String.class, "protocolVersion", false, "PROTOCOL_VERSION");
        public final static Property FuncMask = new Property(3, String.class, "funcMask", false, "FUNC_MASK");
        /**
         * The int and boolean properties are primitives, so their columns are declared NOT NULL
         * and are always bound, even when their value is zero or false.
         */
        public final static Property MaxAlarm = new Property(4, int.class, "maxAlarm", false, "MAX_ALARM");
        public final static Property MaxWaterAlarm = new Property(5, int.class, "maxWaterAlarm", false, "MAX_WATER_ALARM");
        /**
         * A boolean has no SQLite type of its own, so it is stored in an INTEGER column as 1 or 0.
         */
        public final static Property SupportCloseNotify = new Property(6, boolean.class, "supportCloseNotify", false, "SUPPORT_CLOSE_NOTIFY");
        public final static Property DeviceType = new Property(7, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property FotaSupplier = new Property(8, String.class, "fotaSupplier", false, "FOTA_SUPPLIER");
        public final static Property Mid = new Property(9, String.class, "mid", false, "MID");
        public final static Property DeviceModel = new Property(10, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceVersion = new Property(11, String.class, "deviceVersion", false, "DEVICE_VERSION");
    }


    /**
     * This constructor takes no session, so the DAO cannot reach a DaoSession; the config passed
     * in must already be set up.
     */
    public DeviceInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the constructor that DaoSession calls, passing in its own cloned config and the
     * session itself.
     */
    public DeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement run as "... IF
        // NOT EXISTS ...", so calling this again on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column declared "INTEGER PRIMARY KEY" stands for SQLite's rowid, so inserting with no
        // value bound to _id makes SQLite choose the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"PROTOCOL_VERSION\" TEXT," + // 2: protocolVersion
                "\"FUNC_MASK\" TEXT," + // 3: funcMask
                "\"MAX_ALARM\" INTEGER NOT NULL ," + // 4: maxAlarm
                "\"MAX_WATER_ALARM\" INTEGER NOT NULL ," + // 5: maxWaterAlarm
                "\"SUPPORT_CLOSE_NOTIFY\" INTEGER NOT NULL ," + // 6: supportCloseNotify
                "\"DEVICE_TYPE\" TEXT," + // 7: deviceType
                "\"FOTA_SUPPLIER\" TEXT," + // 8: fotaSupplier
                "\"MID\" TEXT," + // 9: mid
                "\"DEVICE_MODEL\" TEXT," + // 10: deviceModel
                "\"DEVICE_VERSION\" TEXT);"); // 11: deviceVersion
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DEVICE_INFO_BEAN__id" +
                " ON \"DEVICE_INFO_BEAN\" (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error instead
        // of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * SQL parameters count from 1, so each field binds at its Property position plus one; for
     * example, mac at position 1 binds to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfoBean entity) {
        // Statements are reused from row to row, and null fields are skipped rather than bound.
        // Without this call, a null field would keep the previous entity's value instead of being
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If id is null, parameter 1 stays unbound and is written as NULL, which lets SQLite
        // assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(3, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(4, funcMask);
        }
        stmt.bindLong(5, entity.getMaxAlarm());
        stmt.bindLong(6, entity.getMaxWaterAlarm());
        // For example, true is stored as 1 and false as 0; readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(7, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(9, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(10, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(11, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(12, deviceVersion);
        }
    }

    /**
     * This does the same work as the DatabaseStatement version for a raw Android SQLiteStatement,
     * so any change to the columns must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String protocolVersion = entity.getProtocolVersion();
        if (protocolVersion != null) {
            stmt.bindString(3, protocolVersion);
        }
 
        String funcMask = entity.getFuncMask();
        if (funcMask != null) {
            stmt.bindString(4, funcMask);
        }
        stmt.bindLong(5, entity.getMaxAlarm());
        stmt.bindLong(6, entity.getMaxWaterAlarm());
        stmt.bindLong(7, entity.getSupportCloseNotify() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(8, deviceType);
        }
 
        String fotaSupplier = entity.getFotaSupplier();
        if (fotaSupplier != null) {
            stmt.bindString(9, fotaSupplier);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(10, mid);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(11, deviceModel);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(12, deviceVersion);
        }
    }

    /**
     * The offset lets this entity's columns begin partway through a wider cursor row; the key is
     * always the first of them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceInfoBean readEntity(Cursor cursor, int offset) {
        // The arguments must follow the column order exactly; for offset 0, mac is read from
        // column 1 and deviceVersion from column 11. Text columns that are NULL become null, while
        // the NOT NULL int columns are read directly.
        DeviceInfoBean entity = new DeviceInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // protocolVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // funcMask
            cursor.getInt(offset + 4), // maxAlarm
            cursor.getInt(offset + 5), // maxWaterAlarm
            cursor.getShort(offset + 6) != 0, // supportCloseNotify
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fotaSupplier
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceModel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // deviceVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfoBean entity, int offset) {
        // This fills an existing object in place instead of making a new one, for example when an
        // object the caller already holds is reloaded from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProtocolVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuncMask(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxAlarm(cursor.getInt(offset + 4));
        entity.setMaxWaterAlarm(cursor.getInt(offset + 5));
        entity.setSupportCloseNotify(cursor.getShort(offset + 6) != 0);
        entity.setDeviceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFotaSupplier(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceModel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfoBean entity, long rowId) {
        // For example, inserting an entity whose id is null and getting back rowId 7 sets the
        // entity's id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceInfoBean entity) {
        // A null entity gives a null key here instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceInfoBean entity) {
        // Unlike getKey, this reads the id directly, so passing a null entity throws a
        // NullPointerException. A null id gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods run for this entity type.
        return true;
    }
    
}
