/*
 * Static helpers that run single-row and bulk create, read, update and delete operations on
 * History records. Each method asks DbManager for a DAO session with the given Context, takes the
 * History DAO from it and forwards the request. Because the session is fetched anew on every call,
 * the class holds no state and its methods can be called in any order.
 */
package com.ixnemex.shihua.search.greedao.db;

import android.content.Context;

import com.ixnemex.shihua.search.greedao.History;

import java.util.List;

public class HistoryDaoOpe {

    /**
     * 插入一条记录
     * @param bean
     */
    public static void insertData(Context context, History bean) {
        DbManager.getDaoSession(context).getHistoryDao().insert(bean);
    }

    /**
     * 插入每一条记录，批量的话用事务效率会提高
     * @param list
     */
    public static void insertData(Context context, List<History> list) {
        // A null or empty list returns before the session is fetched, so no transaction is started
        // for nothing.
        if (null != list && list.size() > 0) {
            // insertInTx writes the whole list inside one transaction, which is faster than one
            // insert per row.
            DbManager.getDaoSession(context).getHistoryDao().insertInTx(list);
        }
    }

    /**
     * 插入或替换，表中如果有对于的唯一属性的bean就替换
     * @param bean
     */
    public static void saveData(Context context, History bean) {
        // save inserts the bean when it has no key and updates the matching row when it does.
        DbManager.getDaoSession(context).getHistoryDao().save(bean);
    }

    /**
     * 删除数据
     * @param bean
     */
    public static void deleteData(Context context, History bean) {
        DbManager.getDaoSession(context).getHistoryDao().delete(bean);
    }

    /**
     * 通过id删除录入的数据
     * @param id
     */
    public static void deleteByKeyData(Context context, long id) {
        DbManager.getDaoSession(context).getHistoryDao().deleteByKey(id);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getHistoryDao().deleteAll();
    }

    /**
     * 修改内容
     * @param bean
     */
    public static void updateData(Context context, History bean) {
        DbManager.getDaoSession(context).getHistoryDao().update(bean);
    }

    /**
     * 查询所有的数据
     * @return
     */
    public static List<History> queryAll(Context context) {
        // The query has no conditions, so every History row is returned.
        return DbManager.getDaoSession(context).getHistoryDao().queryBuilder().build().list();
    }

    /**
     * 分页查询
     *
     * @param page     第几页
     * @param pageSize 一页多少条数据
     * @return
     */
    public static List<History> queryPaging(int page, int pageSize, Context context) {
        // The page is zero-based, so the offset is page times pageSize: page 0 with size 20
        // returns rows 0 to 19, and page 2 skips 40 rows and returns rows 40 to 59.
        return DbManager.getDaoSession(context).getHistoryDao().queryBuilder()
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
    }
}
