/*
 * Updates a doctor through DoctorDao.saveDoctor, the same call used for adding, so the DAO decides
 * between insert and replace.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.DoctorDao;
import com.calritec.model.entity.DoctorVo;

public class DoctorUpdateBusiness extends BaseBusiness {

	private Context context;
	public DoctorUpdateBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	public boolean updateDoctor(DoctorVo doctorVo){
		DoctorDao updateDao = new DoctorDao(context);
		boolean isUpdated = updateDao.saveDoctor(doctorVo);
		return isUpdated;
	}

}
