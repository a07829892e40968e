/*
 * Opens the local SQLite database akec.db through OrmLite as one shared helper, creating tables
 * for reports, report products, report images, notices and doctors when the database is first
 * created. DAO classes get the helper through getHelper, then ask it for a per-entity Dao, which
 * is fetched lazily and cached in a field until close clears the cache. The schema version is 1
 * and onUpgrade is empty, so changing an entity alters no existing table.
 */
package com.calritec.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.NoticeVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // 数据库名称
    private static final String DB_NAME = "akec.db";
    // 数据库操作对象
    private Dao reportDao;
    private Dao reportProductDao;
    private Dao reportImgDao;
    private Dao noticeDao;
    private Dao doctorDao;
    // 数据库句柄
    private static DatabaseHelper instance;

    /**
     * Private, so instances come only from getHelper; OrmLite receives a null cursor factory and
     * version 1.
     */
    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Returns the one shared helper; the context passed by the first caller is the one kept, and
     * contexts passed later are ignored.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Creates all five tables in one pass; a failure on any table stops the rest.
            TableUtils.createTable(connectionSource, ReportVo.class);
            TableUtils.createTable(connectionSource, ReportProductVo.class);
            TableUtils.createTable(connectionSource, ReportImgVo.class);
            TableUtils.createTable(connectionSource, NoticeVo.class);
            TableUtils.createTable(connectionSource, DoctorVo.class);
        } catch (SQLException e) {
            Log.e("log", "建表语句错误");
            // Rethrown unchecked because onCreate cannot declare SQLException, so the failure
            // propagates out of the database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {

    }

    /**
     * 获取ReportDao
     */
    public Dao getReportDao() throws SQLException {
        // Fetched from OrmLite on first use and cached until close resets it; the other getters
        // follow the same pattern.
        if (reportDao == null) {
            reportDao = getDao(ReportVo.class);
        }
        return reportDao;
    }

    /**
     * 获取ReportProductDao
     */
    public Dao getReportProductDao() throws SQLException {
        if (reportProductDao == null) {
            reportProductDao = getDao(ReportProductVo.class);
        }
        return reportProductDao;
    }

    /**
     * 获取ReportImgDao
     */
    public Dao getReportImgDao() throws SQLException {
        if (reportImgDao == null) {
            reportImgDao = getDao(ReportImgVo.class);
        }
        return reportImgDao;
    }

    /**
     * 获取noticeDao
     */
    public Dao getNoticeDao() throws SQLException{
        if (noticeDao == null){
            noticeDao = getDao(NoticeVo.class);
        }
        return noticeDao;
    }

    /**
     * 获取DoctorDao
     */
    public Dao getDoctorDao() throws SQLException{
        if (doctorDao == null){
            doctorDao = getDao(DoctorVo.class);
        }
        return doctorDao;
    }

    /**
     * 数据库销毁
     */
    @Override
    public void close() {
        // The Dao fields are nulled after the parent closes, so the next getter call fetches a
        // fresh Dao; the shared instance itself stays set.
        super.close();
        reportDao = null;
        reportProductDao = null;
        reportImgDao = null;
        noticeDao = null;
        doctorDao = null;
    }
}
