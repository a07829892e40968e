/*
 * Saves one doctor through a new DoctorDao per call and returns the DAO's success flag unchanged.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.DoctorDao;
import com.calritec.model.entity.DoctorVo;

public class DoctorAddBusiness extends BaseBusiness {

	private Context context;

	public DoctorAddBusiness(Context context) {
		super(context);
		this.context = context;
	}
	public boolean addDoctor(DoctorVo doctorVo){
		DoctorDao doctorDao = new DoctorDao(context);
		boolean isSaved = doctorDao.saveDoctor(doctorVo);
		return isSaved;
	}
}
