/*
 * Stores report drafts with their product and image rows through the ORMLite DAOs from
 * DatabaseHelper. saveReport and deleteReport wrap their writes in one SQLite transaction, so a
 * report and its child rows change together or not at all; queryReportList reads the reports and
 * then fills each one's lists by report_id. Errors are logged and returned as false or an empty
 * list instead of being thrown.
 */
package com.calritec.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReportDao extends BaseDao {
    private Context context;

    public ReportDao(Context context) {
        this.context = context;
    }

    /**
     * 保存报台草稿及其产品、照片
     */
    public boolean saveReport(ReportVo report) {
        // The helper is fetched with the stored context on each call; this object caches nothing.
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        database.beginTransaction();// 开始事务
        try {
            Dao reportDao = databaseHelper.getReportDao();
            Dao reportProductDao = databaseHelper.getReportProductDao();
            Dao reportImgDao = databaseHelper.getReportImgDao();
            // createOrUpdate inserts or updates by id, so saving a draft again overwrites its rows
            // rather than duplicating them; child rows dropped from the lists are not deleted
            // here.
            reportDao.createOrUpdate(report);
            // getProductList and getImgList are iterated directly, so both must be non-null.
            for (ReportProductVo reportProduct : report.getProductList()) {
                reportProductDao.createOrUpdate(reportProduct);
            }
            for (ReportImgVo reportImg : report.getImgList()) {
                reportImgDao.createOrUpdate(reportImg);
            }
            // Marked successful only after every row is written; a SQLException skips this line,
            // and endTransaction in finally then rolls back.
            database.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.e("log", "保存报台信息异常" + e);
            return false;
        } finally {
            database.endTransaction();// 提交或回滚事务
        }
    }

    /**
     * 查询用户的报台草稿, 新建的在前, 带产品和照片列表
     */
    public List<ReportVo> queryReportList(String userId) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao reportDao = databaseHelper.getReportDao();
            Dao reportProductDao = databaseHelper.getReportProductDao();
            Dao reportImgDao = databaseHelper.getReportImgDao();
            // orderBy with false sorts create_date descending, and the where clause keeps only
            // rows whose user_id equals userId.
            List<ReportVo> reportList = reportDao.queryBuilder().orderBy("create_date", false)
                    .where().eq("user_id", userId)
                    .query();
            for (ReportVo report : reportList) {
                // Two extra queries per report fill its lists, e.g. five drafts take eleven
                // queries in all.
                report.setProductList(reportProductDao.queryForEq("report_id", report.getId()));
                report.setImgList(reportImgDao.queryForEq("report_id", report.getId()));
            }
            return reportList;
        } catch (SQLException e) {
            Log.e("log", "查询报台信息异常" + e);
            // On error the caller gets an empty list, the same as a user with no drafts.
            return new ArrayList<>();
        }
    }

    /**
     * 删除报台草稿及其产品、照片
     */
    public boolean deleteReport(String reportId) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        boolean result = false;
        database.beginTransaction();
        try {
            Dao reportDao = databaseHelper.getReportDao();
            // rownum counts removed report rows; child rows are deleted by report_id whether or
            // not a report row existed.
            int rownum = reportDao.deleteById(reportId);
            DeleteBuilder productDeleteBuilder = databaseHelper.getReportProductDao().deleteBuilder();
            productDeleteBuilder.where().eq("report_id", reportId);
            productDeleteBuilder.delete();
            DeleteBuilder imgDeleteBuilder = databaseHelper.getReportImgDao().deleteBuilder();
            imgDeleteBuilder.where().eq("report_id", reportId);
            imgDeleteBuilder.delete();
            // The transaction commits even when rownum is 0, so result only says whether the
            // report row itself was found; an exception leaves result false and rolls back.
            database.setTransactionSuccessful();
            if (rownum != 0) {
                result = true;
            }
        } catch (SQLException e) {
            Log.e("log", "删除报台信息异常" + e);
        } finally {
            database.endTransaction();
        }
        return result;
    }
}
