/*
 * Keeps server notices in the local database per user: batch saving, listing newest first,
 * deletion, and writing back the read state. Each method gets the shared DatabaseHelper and its
 * notice Dao; a SQLException is logged and becomes false or an empty list. saveNotice is the only
 * method that wraps its writes in a transaction.
 */
package com.calritec.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calritec.model.entity.NoticeVo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticeDao extends BaseDao{
    private Context context;

    public NoticeDao() {

    }

    public NoticeDao(Context context) {
        this.context = context;
    }

    /**
     * 保存通知
     */
    public boolean saveNotice(List<NoticeVo> noticeList) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // setTransactionSuccessful is reached only after the loop writes every notice, so an
        // exception partway marks nothing as successful.
        database.beginTransaction();// 开始事务
        try {
            Dao noticeDao = databaseHelper.getNoticeDao();

            // An empty list writes nothing, and the method still returns true.
            for (NoticeVo notice : noticeList) {
                noticeDao.createOrUpdate(notice);
            }

            database.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.v("tag", "保存通知出错：" + e);
            return false;
        } finally {
            // endTransaction runs on every exit, committing when setTransactionSuccessful was
            // called and rolling back otherwise.
            database.endTransaction();// 提交或回滚事务
        }
    }

    /**
     * 查询用户的通知信息
     */
    public List<NoticeVo> queryNoticeList(String userId) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao noticeDao = databaseHelper.getNoticeDao();
            // Sorted by release_date descending, so the most recent notice for that user comes
            // first.
            List<NoticeVo> noticeList = noticeDao.queryBuilder().orderBy("release_date", false)
                    .where().eq("user_id", userId)
                    .query();

            return noticeList;
        } catch (SQLException e) {
            Log.e("log", "查询通知异常");
            return new ArrayList<>();
        }
    }

    /**
     * 删除通知
     */
    public boolean deleteNotice(String noticeId){
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        boolean result = false;
        try {
            Dao noticeDao = databaseHelper.getNoticeDao();
            // A deleted-row count of zero, meaning no notice had this id, and a SQLException both
            // give false.
            int rownum =  noticeDao.deleteById(noticeId);
            if (rownum != 0){
                result = true;
            }
        } catch (SQLException e) {
            Log.e("log", "删除通知异常");
        }
        return result;
    }

    /**
     * 修改通知为已读
     */
    public boolean updateIsRead(NoticeVo noticeVo){
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        boolean result = false;
        try {
            Dao noticeDao = databaseHelper.getNoticeDao();
            // The row is rewritten from the passed object by its id; this method sets no field
            // itself, so the caller's object must already carry the state to store.
            int rownum = noticeDao.update(noticeVo);
            if (rownum != 0){
                result = true;
            }
        } catch (SQLException e) {
            Log.e("log", "修改通知为已读异常" + e);
        }
        return result;
    }
}
