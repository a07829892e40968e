/*
 * Drives the doctor screens end to end under Robolectric. The first test adds a doctor through the
 * province, city and hospital cascade, then searches, edits and deletes it. The other two cover a
 * doctor whose province code the app's list does not hold, and a province change that must reset
 * the lower choices. Each test logs in with an account from newAccount, and the exact counts of 1
 * and 0 rely on that account starting with no doctors.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calritec.dao.DoctorDao;
import com.calritec.model.entity.DoctorVo;
import com.calritec.widget.EditSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DoctorTest extends AppTest {

	@Test
	public void addSearchEditAndDeleteADoctor() throws Exception {
		DoctorListActivity list = open(login(newAccount(DIRECT_SALESMAN)), R.id.doctor_btn);
		String userId = list.getUserInfo().getId();

		// add: province -> city -> hospital
		DoctorAddActivity add = open(list, R.id.optionlayout);
		select(add, R.id.province_spinner, 0);
		select(add, R.id.city_spinner, 0);
		select(add, R.id.hospital_spinner, 1);
		assertEquals("南京鼓楼医院", ((EditSpinner) add.findViewById(R.id.hospital_spinner)).getText());
		type(add, R.id.doctor_edittext, "陈医生");
		click(add, R.id.save_btn);
		// Saving starts the list screen with FLAG_ACTIVITY_CLEAR_TOP instead of only finishing the
		// form. The test launches that intent itself to get the list it then checks.
		Intent listIntent = shadowOf(add).getNextStartedActivity();
		assertTrue((listIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		list = launch(listIntent);
		ListView listView = (ListView) list.findViewById(R.id.doctor_listview);
		assertEquals(1, listView.getAdapter().getCount());
		DoctorVo doctor = (DoctorVo) listView.getAdapter().getItem(0);
		// Province 0, city 0 and hospital 1 resolve to this id, the same id that addDoctor in
		// ReportTest stores for 南京鼓楼医院.
		assertEquals("20000000000000000000000000000002", doctor.getHospitalId());

		// search by hospital or name
		type(list, R.id.search_edittext, "第一");
		// The filter reruns on each typed text. 第一 matches neither the hospital nor the name and
		// gives 0 rows, while 陈 matches the name and gives 1.
		assertEquals(0, listView.getAdapter().getCount());
		type(list, R.id.search_edittext, "陈");
		assertEquals(1, listView.getAdapter().getCount());

		// edit: the form comes filled
		listView.performItemClick(null, 0, 0);
		DoctorUpdateActivity update = launch(shadowOf(list).getNextStartedActivity());
		assertEquals("陈医生", text(update, R.id.doctor_edittext));
		type(update, R.id.doctor_edittext, "王医生");
		click(update, R.id.save_btn);
		list = launch(shadowOf(update).getNextStartedActivity());
		listView = (ListView) list.findViewById(R.id.doctor_listview);
		assertEquals("王医生", ((DoctorVo) listView.getAdapter().getItem(0)).getDoctorName());

		// delete on long press
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(0, listView.getAdapter().getCount());
		assertEquals(0, new DoctorDao(list).queryDoctorList(userId).size());
	}

	@Test
	public void doctorFromAProvinceNoLongerListedOpensForEditing() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		DoctorVo doctor = ReportTest.addDoctor(main, "远方医生", "990000");
		DoctorUpdateActivity update = launch(new Intent(main, DoctorUpdateActivity.class).putExtra("doctor", doctor));
		assertEquals("远方医生", text(update, R.id.doctor_edittext));
		assertEquals("", ((EditSpinner) update.findViewById(R.id.city_spinner)).getText());
	}

	@Test
	public void cascadeResetsTheLowerChoices() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		DoctorAddActivity add = Robolectric.buildActivity(DoctorAddActivity.class).setup().get();
		select(add, R.id.province_spinner, 0);
		select(add, R.id.city_spinner, 0);
		select(add, R.id.hospital_spinner, 0);
		// another province: its cities only, and no city or hospital chosen
		select(add, R.id.province_spinner, 1);
		click(add, R.id.save_btn);
		assertEquals(add.getString(R.string.sys_tip_select_city), ShadowToast.getTextOfLatestToast());
		select(add, R.id.city_spinner, 0);
		assertEquals("杭州市", ((EditSpinner) add.findViewById(R.id.city_spinner)).getText());
	}
}
