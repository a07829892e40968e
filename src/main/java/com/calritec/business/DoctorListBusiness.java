/*
 * Reads a user's doctor list and deletes a doctor by id, each call creating its own DoctorDao and
 * passing its result straight back.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.DoctorDao;
import com.calritec.model.entity.DoctorVo;

import java.util.List;

public class DoctorListBusiness extends BaseBusiness {
	private Context context;

	public DoctorListBusiness(Context context) {
		super(context);
		this.context = context;
	}

	public List<DoctorVo> getDoctorList(String userId) {
		DoctorDao doctorDao = new DoctorDao(context);
		List<DoctorVo> doctorVoList = doctorDao.queryDoctorList(userId);
		return doctorVoList;
	}

	public boolean deleteDoctor(String doctorId) {
		DoctorDao doctorDao = new DoctorDao(context);
		return doctorDao.deleteDoctor(doctorId);
	}
}
