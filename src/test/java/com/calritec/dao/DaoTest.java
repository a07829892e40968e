/*
 * Exercises ReportDao, DoctorDao and NoticeDao on the Robolectric application context. Each test
 * saves rows for two user ids and checks that a query returns only the requested user's rows, in
 * the expected order. It also checks that an update shows on the next query, and that deleting the
 * same id returns true the first time and false the second. The report test also queries the
 * product and image tables through DatabaseHelper, to show that a report's children go with it
 * when it is deleted.
 */
package com.calritec.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calritec.activity.AppTest;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.NoticeVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local database: report drafts, doctors and notices saved, queried and deleted.
 */
public class DaoTest extends AppTest {

	/**
	 * The DAOs and DatabaseHelper.getHelper are all built from this Robolectric application
	 * context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a report with the given number of products, whose ids derive from the report id (r1
	 * gives r1-p0 and r1-p1), and one image; the boolean passed to the image is read back later as
	 * isLocalImg.
	 */
	private static ReportVo report(String id, String userId, String createDate, int products) {
		ReportVo report = new ReportVo();
		report.setId(id);
		report.setUserId(userId);
		report.setCreateDate(createDate);
		List<ReportProductVo> productList = new ArrayList<ReportProductVo>();
		for (int i = 0; i < products; i++) {
			ReportProductVo product = new ReportProductVo();
			product.setId(id + "-p" + i);
			product.setReportId(id);
			productList.add(product);
		}
		report.setProductList(productList);
		ReportImgVo img = new ReportImgVo("/sdcard/akec/" + id + ".jpg", "1", true);
		img.setId(id + "-i");
		img.setReportId(id);
		report.setImgList(Arrays.asList(img));
		return report;
	}

	@Test
	public void reportDraftsKeepTheirProductsAndImages() throws Exception {
		ReportDao reportDao = new ReportDao(context);
		assertTrue(reportDao.saveReport(report("r1", "u1", "2024-03-01 10:00:00", 2)));
		assertTrue(reportDao.saveReport(report("r2", "u1", "2024-03-02 10:00:00", 1)));
		assertTrue(reportDao.saveReport(report("r3", "u2", "2024-03-03 10:00:00", 1)));

		// Worked: u1 owns r1 (March 1) and r2 (March 2); r2 comes first, so the newest createDate
		// leads. r1 comes back with both products and its local image; r3 belongs to u2 and is
		// left out.
		List<ReportVo> drafts = reportDao.queryReportList("u1");
		assertEquals(2, drafts.size());
		assertEquals("r2", drafts.get(0).getId());
		assertEquals(2, drafts.get(1).getProductList().size());
		assertTrue(drafts.get(1).getImgList().get(0).isLocalImg());

		assertTrue(reportDao.deleteReport("r1"));
		// The second delete of r1 returns false, so the result reports whether a row was removed.
		assertFalse(reportDao.deleteReport("r1"));
		assertEquals(1, reportDao.queryReportList("u1").size());
		DatabaseHelper helper = DatabaseHelper.getHelper(context);
		// After r1 is deleted, no product or image rows point to it, while r2's single product
		// stays.
		assertTrue(helper.getReportProductDao().queryForEq("report_id", "r1").isEmpty());
		assertTrue(helper.getReportImgDao().queryForEq("report_id", "r1").isEmpty());
		assertEquals(1, helper.getReportProductDao().queryForEq("report_id", "r2").size());
	}

	private static DoctorVo doctor(String id, String userId, String hospitalId, String name) {
		DoctorVo doctor = new DoctorVo();
		doctor.setId(id);
		doctor.setUserId(userId);
		doctor.setHospitalId(hospitalId);
		doctor.setHospitalName("医院" + hospitalId);
		doctor.setDoctorName(name);
		return doctor;
	}

	@Test
	public void doctorsAreTheUsersOwn() {
		DoctorDao doctorDao = new DoctorDao(context);
		assertTrue(doctorDao.saveDoctor(doctor("d1", "u1", "h1", "陈")));
		assertTrue(doctorDao.saveDoctor(doctor("d2", "u1", "h2", "王")));
		assertTrue(doctorDao.saveDoctor(doctor("d3", "u2", "h1", "李")));
		// u1 owns d1 and d2; for hospital h1 only d1 is returned, since d3 belongs to u2. The
		// hospital list for u1 has two entries, h1 and h2.
		assertEquals(2, doctorDao.queryDoctorList("u1").size());
		assertEquals("d1", doctorDao.queryDoctorListByHospital("u1", "h1").get(0).getId());
		assertEquals(1, doctorDao.queryDoctorListByHospital("u1", "h1").size());
		assertEquals(2, doctorDao.queryDoctorHospitalList("u1").size());

		// Moving d1 to h2 puts both of u1's doctors there: h2 now lists 2 doctors and the hospital
		// list shrinks to 1, so hospitals are not repeated.
		assertTrue(doctorDao.updateDoctor(doctor("d1", "u1", "h2", "陈二")));
		assertEquals(2, doctorDao.queryDoctorListByHospital("u1", "h2").size());
		assertEquals(1, doctorDao.queryDoctorHospitalList("u1").size());
		assertTrue(doctorDao.deleteDoctor("d1"));
		assertFalse(doctorDao.deleteDoctor("d1"));
		assertEquals(1, doctorDao.queryDoctorList("u1").size());
	}

	/**
	 * Every notice here belongs to u1, so a query for u2 must return nothing.
	 */
	private static NoticeVo notice(String id, String releaseDate) {
		NoticeVo notice = new NoticeVo();
		notice.setId(id);
		notice.setUserId("u1");
		notice.setTitle("通知" + id);
		notice.setReleaseDate(releaseDate);
		return notice;
	}

	@Test
	public void noticesAreNewestFirstAndKeepTheirReadState() {
		NoticeDao noticeDao = new NoticeDao(context);
		// n2 (March 5) is returned before n1 (March 1), so notices come newest first by
		// releaseDate.
		assertTrue(noticeDao.saveNotice(Arrays.asList(notice("n1", "2024-03-01 09:00:00"), notice("n2", "2024-03-05 09:00:00"))));
		List<NoticeVo> notices = noticeDao.queryNoticeList("u1");
		assertEquals("n2", notices.get(0).getId());
		assertTrue(noticeDao.queryNoticeList("u2").isEmpty());

		// Index 1 is n1; the read flag set on the object is saved only by updateIsRead, and the
		// re-query shows n1 as read.
		NoticeVo read = notices.get(1);
		read.setRead(true);
		assertTrue(noticeDao.updateIsRead(read));
		assertTrue(noticeDao.queryNoticeList("u1").get(1).isRead());
		assertTrue(noticeDao.deleteNotice("n1"));
		assertFalse(noticeDao.deleteNotice("n1"));
		assertEquals(1, noticeDao.queryNoticeList("u1").size());
	}
}
