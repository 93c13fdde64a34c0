/*
 * Stores and loads ReadTie objects in the three-column READ_TIE table, keyed by an
 * auto-incremented id. bindValues writes id, uid and tid into statement parameters 1 to 3, and
 * readEntity reads them back from cursor positions offset, offset + 1 and offset + 2.
 * updateKeyAfterInsert writes the assigned id into the object. Properties, the table definition,
 * the bind indexes and the cursor offsets share one column order, so a new column needs a change
 * in each.
 */
package com.ixnemex.shihua.search.greedao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixnemex.shihua.search.greedao.ReadTie;

/**
 * DAO for table "READ_TIE", in the form greenDAO 3.2.2's generator writes it.
 */
public class ReadTieDao extends AbstractDao<ReadTie, Long> {

    public static final String TABLENAME = "READ_TIE";

    /**
     * Properties of entity ReadTie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
    }


    public ReadTieDao(DaoConfig config) {
        super(config);
    }

    public ReadTieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite remember the highest id ever used, so ids keep rising and are
        // not reused after rows are deleted; unlike in HISTORY, removing the newest row does not
        // free its number.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_TIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TID\" TEXT);"); // 2: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping from a database that lacks the table throws;
        // DevOpenHelper's upgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_TIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTie entity) {
        // Clearing first matters because a null uid or tid binds nothing; the parameter must then
        // read as NULL, not as the value bound for an earlier ReadTie.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTie entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadTie readEntity(Cursor cursor, int offset) {
        ReadTie entity = new ReadTie( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // tid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadTie entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadTie entity, long rowId) {
        // Called with the new row id after an insert, so an entity inserted with id null comes
        // back holding it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadTie entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTie entity) {
        // Tells whether the entity already carries a row key; it dereferences entity, so null is
        // not accepted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
