/*
 * Stores and queries doctor records for a user in the local database. Each method fetches the
 * shared DatabaseHelper with the stored context, asks it for the doctor Dao and runs one OrmLite
 * operation. SQLException is never thrown out: it is logged and turned into false or an empty
 * list, so an empty list is returned both for no matching rows and for a failed query.
 */
package com.calritec.dao;

import android.content.Context;
import android.util.Log;

import com.calritec.model.entity.DoctorVo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DoctorDao extends BaseDao{
    private Context context;

    public DoctorDao() {

    }

    public DoctorDao(Context context) {
        this.context = context;
    }

    /**
     * 保存或更新医生信息
     */
    public boolean saveDoctor(DoctorVo doctor) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();
            // createOrUpdate inserts when no row has the doctor's id and updates that row
            // otherwise, so saving the same doctor twice leaves a single row.
            doctorDao.createOrUpdate(doctor);
            return true;
        } catch (SQLException e) {
            Log.e("log", "保存医生信息异常" + e);
            return false;
        }
    }

    /**
     * 查询医生列表
     */
    public List<DoctorVo> queryDoctorList(String userId){
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        List<DoctorVo> doctorList;
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();
            // Filters on the column name user_id, not the Java field name; no matching rows gives
            // an empty list.
            doctorList = doctorDao.queryForEq("user_id", userId);
        } catch (SQLException e) {
            Log.e("log", "查询医生信息异常" + e);
            doctorList = new ArrayList<>();
        }
        return doctorList;
    }

    /**
     * 根据医院查询医生列表
     */
    public List<DoctorVo> queryDoctorListByHospital(String userId, String hospitalId){
        List<DoctorVo> doctorList;
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();
            // Both conditions must hold, so a doctor is returned only for this user and this
            // hospital, with rows ordered by id descending.
            doctorList = doctorDao.queryBuilder().orderBy("id", false)
                    .where().eq("user_id", userId)
                    .and().eq("hospital_id", hospitalId)
                    .query();
        } catch (SQLException e) {
            Log.e("log", "查询医生信息异常" + e);
            doctorList = new ArrayList<>();
        }
        return doctorList;
    }

    /**
     * 删除医生信息
     */
    public boolean deleteDoctor(String doctorId){
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        boolean result = false;
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();

            // deleteById returns the number of deleted rows; zero, meaning no doctor had this id,
            // is reported as false, the same as an exception.
            int rownum = doctorDao.deleteById(doctorId);
            if (rownum != 0){
                result = true;
            }
        } catch (SQLException e) {
            Log.e("log", "删除医生信息异常" + e);
        }
        return result;
    }

    /**
     * 更新医生信息
     */
    public boolean updateDoctor(DoctorVo doctorVo){
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        boolean result = false;
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();
            // update matches the row by the object's id and writes all its columns; zero rows
            // updated means that id is not stored, giving false.
            int rownum = doctorDao.update(doctorVo);
            if (rownum != 0){
                result = true;
            }
        } catch (SQLException e) {
            Log.e("log", "更新医生信息异常" + e);
        }
        return result;
    }
    /**
     * 获取本地医院信息列表，去除重复
     */
    public List<DoctorVo> queryDoctorHospitalList(String userId) {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(context);
        try {
            Dao doctorDao = databaseHelper.getDoctorDao();
            QueryBuilder queryBuilder = doctorDao.queryBuilder();
            // Only hospital_id and hospital_name are selected with DISTINCT, so each returned
            // DoctorVo has just those two fields set and appears once per hospital; for example,
            // three doctors at the same hospital yield one entry.
            queryBuilder.selectColumns("hospital_id", "hospital_name").distinct();
            List<DoctorVo> doctorList = queryBuilder.where().eq("user_id", userId).query();
            return doctorList;

        } catch (SQLException e) {
            Log.e("log", "查询本地医院信息异常" + e);
            return new ArrayList<>();
        }
    }
}
