/*
 * Static helpers that run the same create, read, update and delete operations on ReadTie records.
 * Each call gets a DAO session from DbManager with the caller's Context, takes the ReadTie DAO
 * from it and forwards the request. Because nothing is cached here, the methods share no state and
 * need no call order.
 */
package com.ixnemex.shihua.search.greedao.db;

import android.content.Context;

import com.ixnemex.shihua.search.greedao.ReadTie;

import java.util.List;

public class ReadTieDaoOpe {

    /**
     * 插入一条记录
     * @param bean
     */
    public static void insertData(Context context, ReadTie bean) {
        DbManager.getDaoSession(context).getReadTieDao().insert(bean);
    }

    /**
     * 插入每一条记录，批量的话用事务效率会提高
     * @param list
     */
    public static void insertData(Context context, List<ReadTie> list) {
        // The guard skips a null or empty list, so insertInTx only runs when there is at least one
        // row to write.
        if (null != list && list.size() > 0) {
            // All rows go in under a single transaction, which is cheaper than committing each
            // insert on its own.
            DbManager.getDaoSession(context).getReadTieDao().insertInTx(list);
        }
    }

    /**
     * 插入或替换，表中如果有对于的唯一属性的bean就替换
     * @param bean
     */
    public static void saveData(Context context, ReadTie bean) {
        // save chooses between insert and update by whether the bean already carries a key.
        DbManager.getDaoSession(context).getReadTieDao().save(bean);
    }

    /**
     * 删除数据
     * @param bean
     */
    public static void deleteData(Context context, ReadTie bean) {
        DbManager.getDaoSession(context).getReadTieDao().delete(bean);
    }

    /**
     * 通过id删除录入的数据
     * @param id
     */
    public static void deleteByKeyData(Context context, long id) {
        DbManager.getDaoSession(context).getReadTieDao().deleteByKey(id);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getReadTieDao().deleteAll();
    }

    /**
     * 修改内容
     * @param bean
     */
    public static void updateData(Context context, ReadTie bean) {
        DbManager.getDaoSession(context).getReadTieDao().update(bean);
    }

    /**
     * 查询所有的数据
     * @return
     */
    public static List<ReadTie> queryAll(Context context) {
        // With no where clause, the built query lists every stored ReadTie.
        return DbManager.getDaoSession(context).getReadTieDao().queryBuilder().build().list();
    }

    /**
     * 分页查询
     *
     * @param page     第几页
     * @param pageSize 一页多少条数据
     * @return
     */
    public static List<ReadTie> queryPaging(int page, int pageSize, Context context) {
        // The offset counts whole pages from zero: page 1 with a pageSize of 10 skips 10 rows and
        // returns rows 10 to 19.
        return DbManager.getDaoSession(context).getReadTieDao().queryBuilder()
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
    }
}
