/*
 * Drives the surgery-report screens against the test server and a media store provider of its own.
 * The static helpers build a report step by step. addDoctor writes a doctor straight to DoctorDao,
 * and fillHead sets the date, doctor, age and surgery type. scanProduct, takePhoto and grade each
 * open a child screen for its result, act in it, and pass the result back with returnTo, which is
 * how the form learns of products, photos and grades. The other tests build single screens
 * directly to check list reuse, missing images, recreation and product lookups.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.calritec.application.AKECApplication;
import com.calritec.constant.SystemConstant;
import com.calritec.dao.DoctorDao;
import com.calritec.dao.ReportDao;
import com.calritec.model.SurgeryGrade;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.GradeVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.model.entity.SexVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.widget.EditSpinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Surgery reports: a new report with products, photos and grades saved as a draft or submitted,
 * the report list, the search, editing and the read-only view.
 */
public class ReportTest extends AppTest {

	// stubs/server/seed.json: a scan code, a unique material number, and an old report of 13900000004
	static final String SCAN_CODE = "0106912345630115172804301123050110B23050101";
	/**
	 * With individual code 7, this number is stored as the scan code 10030303,7. SCAN_CODE is 43
	 * characters long, the length the product screen requires.
	 */
	static final String MATERIAL_NO = "10030303";
	static final String OLD_REPORT_ACCOUNT = "13900000004";
	/**
	 * The old report is found by this id, because its position in the server list depends on what
	 * else the account holds.
	 */
	static final String OLD_REPORT_ID = "70000000000000000000000000000001";

	/** The host's media store: the framework hands it the camera's file, and the gallery's picks are its rows. */
	public static class MediaStoreProvider extends ContentProvider {

		/**
		 * Maps a media row number to a file path: query uses the URI's last segment as the index,
		 * so media/0 yields PICTURES.get(0). The list is static, so a test must clear it before
		 * adding.
		 */
		static final List<String> PICTURES = new ArrayList<String>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Returns the file at arg as EXTRA_STREAM and ignores method and extras.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor's columns are the caller's projection, but each row holds one value, so
			// it fits a single-column projection. A segment past the end throws
			// IndexOutOfBoundsException.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { PICTURES.get(Integer.parseInt(uri.getLastPathSegment())) });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void host() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** A doctor of the user's, at 南京鼓楼医院 (江苏省 南京市). */
	static DoctorVo addDoctor(Activity activity, String name) {
		// Only the province code varies between the two forms. The province name, city and
		// hospital stored are always the same.
		return addDoctor(activity, name, "320000");
	}

	/** The same, under a province code that the app's list may no longer hold. */
	static DoctorVo addDoctor(Activity activity, String name, String provinceCode) {
		DoctorVo doctor = new DoctorVo();
		// The name doubles as the id.
		doctor.setId(name);
		// The activity must be a BaseActivity, whose user id ties the doctor to that user's
		// queries.
		doctor.setUserId(((BaseActivity) activity).getUserInfo().getId());
		doctor.setProvinceCode(provinceCode);
		doctor.setProvinceName("江苏省");
		doctor.setCityCode("320100");
		doctor.setCityName("南京市");
		doctor.setHospitalId("20000000000000000000000000000002");
		doctor.setHospitalName("南京鼓楼医院");
		doctor.setDoctorName(name);
		new DoctorDao(activity).saveDoctor(doctor);
		return doctor;
	}

	/** Opens a screen for its result, as the form does with a click. */
	static <T extends Activity> T openForResult(Activity form, int id) throws Exception {
		click(form, id);
		// getNextStartedActivityForResult consumes the queued request, so each call opens exactly
		// the screen its click started.
		return launch(shadowOf(form).getNextStartedActivityForResult().intent);
	}

	/** Hands the finished screen's result back to the form that opened it. */
	static void returnTo(Activity form, Activity child) {
		// The child's own intent is used as the request, and its result intent goes through copy,
		// so the form receives what the child set with setResult.
		shadowOf(form).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), copy(shadowOf(child).getResultIntent()));
	}

	/** Date, doctor (which fills the place), age and surgery type. */
	static void fillHead(Activity form, int surgeryType) {
		click(form, R.id.operation_date_btn);
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March and the field reads 2024-03-05.
		datePicker.updateDate(2024, 2, 5);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Doctor 0 is the one addDoctor saved. Picking that doctor fills the province, city and
		// hospital, which is why the hospital then reads 南京鼓楼医院.
		select(form, R.id.doctor_spinner, 0);
		type(form, R.id.age_edittext, "65");
		// surgeryType is a spinner position. Position 1 gives the surgery id that the submit and
		// search tests check.
		select(form, R.id.surgical_type_spinner, surgeryType);
	}

	/** A product through the scanner stand-in. */
	static void scanProduct(Activity form) throws Exception {
		final ReportProductManagerActivity products = openForResult(form, R.id.tjcp_layout);
		Activity scanner = openForResult(products, R.id.scanner_barcode_btn);
		// The scanner screen's content root holds an EditText at child 0 and a confirming view at
		// child 1. Setting the code and clicking the view gives the screen its result.
		ViewGroup screen = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) screen.getChildAt(0)).setText(SCAN_CODE);
		screen.getChildAt(1).performClick();
		returnTo(products, scanner);
		// The products screen looks the code up after receiving the result, so the test waits for
		// the single row before confirming with optionlayout.
		final ListView listView = (ListView) products.findViewById(R.id.product_listview);
		waitUntil(() -> listView.getAdapter().getCount() == 1);
		click(products, R.id.optionlayout);
		returnTo(form, products);
	}

	/** The camera app started from the add cell: it writes a JPEG where the screen asked. */
	static Intent camera(ReportImageManagerActivity images) throws Exception {
		GridView grid = (GridView) images.findViewById(R.id.photo_gridview);
		// The add cell is the grid's last item, after any photos. Clicking it opens a popup that
		// offers the camera or the gallery.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(images).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen chooses the output file and names it in EXTRA_OUTPUT. A 64 by 48 JPEG written
		// there is the camera's photo, and the returned intent is used to deliver the result.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		return camera;
	}

	/** A photo from the camera app, handed back to the form. */
	static void takePhoto(Activity form) throws Exception {
		ReportImageManagerActivity images = openForResult(form, R.id.tjzp_layout);
		// The result carries no data, because the screen reads the file at EXTRA_OUTPUT.
		shadowOf(images).receiveResult(camera(images), Activity.RESULT_OK, null);
		click(images, R.id.optionlayout);
		returnTo(form, images);
	}

	/** Every grade gets the stars, and a suggestion. */
	static void grade(Activity form, int stars) throws Exception {
		ReportGradeManagerActivity grades = openForResult(form, R.id.pfjy_layout);
		ListView listView = (ListView) grades.findViewById(R.id.grade_listview);
		// Only the laid-out rows, getChildCount of them, are rated here.
		// gradesOutOfSightKeepTheirStars covers the rows off screen.
		for (int i = 0; i < listView.getChildCount(); i++) {
			((RatingBar) listView.getChildAt(i).findViewById(R.id.rating_bar)).setRating(stars);
		}
		type(grades, R.id.suggest_edittext, "很好");
		click(grades, R.id.optionlayout);
		returnTo(form, grades);
	}

	/** Scrolls a list to its end half a screen at a time, as a finger does, so rows are reused. */
	static void scrollToEnd(AbsListView list) {
		// The loop stops once the last adapter position is visible. Each step scrolls half the
		// list's height, then idles the main looper so layout runs and rows are rebound before the
		// next check.
		while (list.getLastVisiblePosition() < list.getAdapter().getCount() - 1) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Stops after the product, which leaves photos, grades and the save or submit to each test.
	 */
	static ReportAddActivity newReport(MainActivity main, int surgeryType) throws Exception {
		addDoctor(main, "陈医生");
		ReportAddActivity form = open(main, R.id.report_add_btn);
		fillHead(form, surgeryType);
		scanProduct(form);
		return form;
	}

	@Test
	public void newReportIsSavedAsDraft() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		ReportAddActivity form = newReport(main, 0);
		// Month 2 from fillHead is shown as 03.
		assertEquals("2024-03-05", text(form, R.id.operation_date_edittext));
		assertEquals("南京鼓楼医院", spinnerText(form, R.id.hospital_spinner));
		takePhoto(form);
		grade(form, 4);
		click(form, R.id.save_btn);

		assertTrue(form.isFinishing());
		assertEquals(ReportListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		List<ReportVo> drafts = new ReportDao(main).queryReportList(main.getUserInfo().getId());
		assertEquals(1, drafts.size());
		ReportVo draft = drafts.get(0);
		// A draft gets a 32-character id of its own, and draftIsSubmittedAsNewAndRemovedLocally
		// shows the server does not reuse it.
		assertEquals(32, draft.getId().length());
		assertEquals("陈医生", draft.getDoctorName());
		assertEquals(65, draft.getPatientAge());
		assertEquals(1, draft.getUnitCount());
		ReportProductVo product = draft.getProductList().get(0);
		// The material code, scan code and individual code all come from the single scan.
		assertEquals("10020101", product.getMaterialCode());
		assertEquals(SCAN_CODE, product.getScanCode());
		assertEquals("B23050101", product.getIndividualcode());
		ReportImgVo photo = draft.getImgList().get(0);
		assertTrue(photo.isLocalImg());
		// The stored path is the compressed copy under IMAGECOMPPATH, and that file must not be
		// empty.
		assertTrue(photo.getReportImgUrl().startsWith(SystemConstant.IMAGECOMPPATH));
		assertTrue(new File(photo.getReportImgUrl()).length() > 0);
		// Grades are stored as a JSON string, so the check looks for the field's text.
		assertTrue(draft.getSurgeryGrade().contains("\"grade\":4"));
	}

	@Test
	public void newReportIsSubmittedWithItsPhoto() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		final ReportAddActivity form = newReport(main, 1);
		takePhoto(form);
		grade(form, 5);
		click(form, R.id.submit_btn);
		waitUntil(() -> form.isFinishing());

		// Submitting starts the list screen, and the list's server segment fills asynchronously.
		ReportListActivity list = launch(shadowOf(form).getNextStartedActivity());
		final ListView listView = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> listView.getAdapter().getCount() == 1);
		ReportVo report = (ReportVo) listView.getAdapter().getItem(0);
		assertEquals("21000000000000000000000000000002", report.getSurgeryId());
		assertEquals(1, report.getProductList().size());
		assertEquals(5, report.getGradeList().get(0).getGrade());
		assertEquals("很好", report.getSuggest());
		// The image URL is relative to the server root, so it is joined to it with a slash.
		HttpURLConnection photo = (HttpURLConnection) new URL(SERVER.url() + "/" + report.getImgList().get(0).getReportImgUrl()).openConnection();
		assertEquals(200, photo.getResponseCode());
	}

	@Test
	public void listOpensFreshReportsForEditingOldOnesReadOnlyAndDrafts() throws Exception {
		// This account already has an old server report, so the list holds that report plus the
		// one submitted here.
		MainActivity main = login(OLD_REPORT_ACCOUNT, "444444");
		final ReportAddActivity submitted = newReport(main, 0);
		click(submitted, R.id.submit_btn);
		waitUntil(() -> submitted.isFinishing());
		// The second report is only saved, which gives exactly one draft for the local segment.
		click(newReport(main, 0), R.id.save_btn);

		final ReportListActivity list = open(main, R.id.report_list_btn);
		final ListView server = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> server.getAdapter().getCount() >= 2);
		// old stays -1 if the old report is not in the list.
		int old = -1;
		for (int i = 0; i < server.getAdapter().getCount(); i++) {
			if (OLD_REPORT_ID.equals(((ReportVo) server.getAdapter().getItem(i)).getId())) {
				old = i;
			}
		}
		// less than 24 hours old by the server's clock: editing
		forgetStarted();
		// Any position other than old is the fresh report: 1 when the old one sits at 0, otherwise
		// 0.
		server.performItemClick(null, old == 0 ? 1 : 0, 0);
		// The screen chosen for the report depends on the server, so the test waits for a started
		// intent.
		waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent fresh = shadowOf(list).getNextStartedActivity();
		assertEquals(ReportUpdateActivity.class.getName(), fresh.getComponent().getClassName());
		// The default of true means a missing extra would fail the check, since a server report
		// must open with false.
		assertFalse(fresh.getBooleanExtra("isLocalReport", true));
		// older: read-only
		server.performItemClick(null, old, 0);
		waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		assertEquals(ReportToViewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// drafts: the other segment; a draft opens for editing and is deleted on long press
		click(list, R.id.local_radiobutton);
		ListView local = (ListView) list.findViewById(R.id.local_report_listview);
		assertEquals(View.VISIBLE, local.getVisibility());
		assertEquals(1, local.getAdapter().getCount());
		local.performItemClick(null, 0, 0);
		// The default of false here means only an explicit true passes, so the draft must carry
		// it.
		assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("isLocalReport", false));
		local.getOnItemLongClickListener().onItemLongClick(local, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(0, local.getAdapter().getCount());
		assertEquals(0, new ReportDao(list).queryReportList(list.getUserInfo().getId()).size());
	}

	@Test
	public void searchFiltersServerReportsAndClears() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		for (int surgeryType = 0; surgeryType < 2; surgeryType++) {
			final ReportAddActivity form = newReport(main, surgeryType);
			click(form, R.id.submit_btn);
			waitUntil(() -> form.isFinishing());
		}
		final ReportListActivity list = open(main, R.id.report_list_btn);
		final ListView server = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> server.getAdapter().getCount() == 2);

		final ReportSearchActivity search = openForResult(list, R.id.optionlayout);
		// Hospital 0 together with surgery type 1 matches only the report submitted with type 1,
		// so one row is left.
		select(search, R.id.hospital_spinner, 0);
		select(search, R.id.surgical_type_spinner, 1);
		click(search, R.id.search_btn);
		waitUntil(() -> search.isFinishing());
		returnTo(list, search);
		assertEquals(1, server.getAdapter().getCount());
		assertEquals("21000000000000000000000000000002", ((ReportVo) server.getAdapter().getItem(0)).getSurgeryId());

		// clear empties every field and choice
		ReportSearchActivity again = openForResult(list, R.id.optionlayout);
		select(again, R.id.surgical_type_spinner, 0);
		click(again, R.id.optionlayout);
		assertEquals("", spinnerText(again, R.id.surgical_type_spinner));
		assertEquals(-1, ((EditSpinner) again.findViewById(R.id.surgical_type_spinner)).getSelectedPosition());
	}

	@Test
	public void draftIsSubmittedAsNewAndRemovedLocally() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		ReportAddActivity form = newReport(main, 0);
		takePhoto(form);
		click(form, R.id.save_btn);
		ReportVo draft = new ReportDao(main).queryReportList(main.getUserInfo().getId()).get(0);

		// The draft opens with isLocalReport true. Submitting it must create a server report with
		// a new id and remove the local row.
		Intent edit = new Intent(main, ReportUpdateActivity.class).putExtra("report", draft).putExtra("isLocalReport", true);
		final ReportUpdateActivity update = launch(edit);
		assertEquals("陈医生", spinnerText(update, R.id.doctor_spinner));
		click(update, R.id.submit_btn);
		waitUntil(() -> update.isFinishing());
		assertEquals(0, new ReportDao(main).queryReportList(main.getUserInfo().getId()).size());

		ReportListActivity list = launch(shadowOf(update).getNextStartedActivity());
		final ListView server = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> server.getAdapter().getCount() == 1);
		ReportVo submitted = (ReportVo) server.getAdapter().getItem(0);
		assertFalse(draft.getId().equals(submitted.getId()));
		assertEquals(1, submitted.getImgList().size());
	}

	@Test
	public void serverReportIsUpdatedByIdWithRemovedPhotos() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		final ReportAddActivity form = newReport(main, 0);
		takePhoto(form);
		click(form, R.id.submit_btn);
		waitUntil(() -> form.isFinishing());
		ReportListActivity list = open(main, R.id.report_list_btn);
		final ListView server = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> server.getAdapter().getCount() == 1);
		ReportVo report = (ReportVo) server.getAdapter().getItem(0);

		// No isLocalReport extra is given, and the submit below must keep the report's id.
		final ReportUpdateActivity update = launch(new Intent(main, ReportUpdateActivity.class).putExtra("report", report));
		// the server photo is removed on long press and sent as deleted
		ReportImageManagerActivity images = openForResult(update, R.id.tjzp_layout);
		GridView grid = (GridView) images.findViewById(R.id.photo_gridview);
		// Position 0 is the server photo. After OK the grid holds only the add cell, a count of 1.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(1, grid.getAdapter().getCount());
		click(images, R.id.optionlayout);
		returnTo(update, images);
		type(update, R.id.age_edittext, "70");
		click(update, R.id.submit_btn);
		waitUntil(() -> update.isFinishing());

		list = launch(shadowOf(update).getNextStartedActivity());
		final ListView updated = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> updated.getAdapter().getCount() == 1);
		ReportVo after = (ReportVo) updated.getAdapter().getItem(0);
		assertEquals(report.getId(), after.getId());
		assertEquals(70, after.getPatientAge());
		// The removed photo is sent as deleted, so the server copy has none left.
		assertEquals(0, after.getImgList().size());
	}

	@Test
	public void oldReportIsShownReadOnly() throws Exception {
		MainActivity main = login(OLD_REPORT_ACCOUNT, "444444");
		ReportListActivity list = open(main, R.id.report_list_btn);
		final ListView server = (ListView) list.findViewById(R.id.server_report_listview);
		waitUntil(() -> server.getAdapter().getCount() > 0);
		ReportVo old = null;
		for (int i = 0; i < server.getAdapter().getCount(); i++) {
			ReportVo report = (ReportVo) server.getAdapter().getItem(i);
			if (OLD_REPORT_ID.equals(report.getId())) {
				old = report;
			}
		}
		// The read-only view shows the report's date, hospital and sex as text.
		ReportToViewActivity view = launch(new Intent(main, ReportToViewActivity.class).putExtra("report", old));
		assertEquals("2020-01-04", text(view, R.id.operation_date_edittext));
		assertEquals("南京市第一医院", spinnerText(view, R.id.hospital_spinner));
		assertEquals("男", spinnerText(view, R.id.sex_spinner));

		ReportProductToViewActivity products = open(view, R.id.tjcp_layout);
		assertEquals(old.getProductList().size(), ((ListView) products.findViewById(R.id.product_listview)).getAdapter().getCount());
		ReportImageToViewActivity images = open(view, R.id.tjzp_layout);
		assertEquals(old.getImgList().size(), ((GridView) images.findViewById(R.id.photo_gridview)).getAdapter().getCount());
		ReportGradeToViewActivity grades = open(view, R.id.pfjy_layout);
		ListView gradeList = (ListView) grades.findViewById(R.id.grade_listview);
		SurgeryGrade first = old.getGradeList().get(0);
		// Only row 0 is compared, with its rating cast to int.
		assertEquals(first.getGrade(), (int) ((RatingBar) gradeList.getChildAt(0).findViewById(R.id.rating_bar)).getRating());

		// with the app's sex and surgery type lists empty, as after a restarted process, the
		// report's own lists still show
		AKECApplication.instance.sexList = new ArrayList<SexVo>();
		AKECApplication.instance.surgeryList = new ArrayList<SurgicalTypeVo>();
		view = launch(new Intent(main, ReportToViewActivity.class).putExtra("report", old));
		products = open(view, R.id.tjcp_layout);
		assertEquals(old.getProductList().size(), ((ListView) products.findViewById(R.id.product_listview)).getAdapter().getCount());
	}

	@Test
	public void placesNoLongerListedLeaveTheLowerChoicesEmpty() throws Exception {
		MainActivity main = login(newAccount(DIRECT_SALESMAN));
		// Province code 990000 cannot be resolved, so choosing this doctor leaves the city empty.
		addDoctor(main, "远方医生", "990000");
		// a doctor picked before any province
		ReportAddActivity form = open(main, R.id.report_add_btn);
		select(form, R.id.doctor_spinner, 0);
		assertEquals("远方医生", spinnerText(form, R.id.doctor_spinner));
		assertEquals("", spinnerText(form, R.id.city_spinner));

		// a report from there opens for editing
		ReportVo report = new ReportVo();
		report.setProvinceCode("990000");
		report.setCityCode("990100");
		report.setHospitalId("99");
		report.setPatientSex("1");
		report.setSurgeryId("99");
		report.setDoctorName("远方医生");
		ReportUpdateActivity update = launch(new Intent(main, ReportUpdateActivity.class).putExtra("report", report));
		assertEquals("远方医生", spinnerText(update, R.id.doctor_spinner));
		assertEquals(-1, ((EditSpinner) update.findViewById(R.id.hospital_spinner)).getSelectedPosition());
	}

	@Test
	public void gradesOutOfSightKeepTheirStars() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		List<GradeVo> gradeList = new ArrayList<GradeVo>();
		// Thirty grades make the list scroll, so the last rows are built only after scrolling,
		// from reused views.
		for (int i = 0; i < 30; i++) {
			GradeVo gradeVo = new GradeVo();
			gradeVo.setId("g" + i);
			gradeVo.setName("评分" + i);
			gradeList.add(gradeVo);
		}
		// Replacing the app's grade list makes the grade screen build its rows from these thirty.
		AKECApplication.instance.gradeList = gradeList;
		ReportGradeManagerActivity grades = Robolectric.buildActivity(ReportGradeManagerActivity.class).setup().get();
		ListView listView = (ListView) grades.findViewById(R.id.grade_listview);
		// Only the visible rows get 3 stars; every other grade keeps 0 in the data.
		for (int i = 0; i < listView.getChildCount(); i++) {
			((RatingBar) listView.getChildAt(i).findViewById(R.id.rating_bar)).setRating(3);
		}
		scrollToEnd(listView);
		RatingBar last = (RatingBar) listView.getChildAt(listView.getChildCount() - 1).findViewById(R.id.rating_bar);
		// a reused row shows no stars of the grade it showed before
		assertEquals(0, (int) last.getRating());
		last.setRating(5);
		click(grades, R.id.optionlayout);

		List<SurgeryGrade> gradeResult = (List<SurgeryGrade>) shadowOf(grades).getResultIntent().getSerializableExtra("gradeList");
		// All thirty grades come back in order: grade 0 rated on screen with 3, and grade 29 rated
		// 5 after scrolling.
		assertEquals(30, gradeResult.size());
		assertEquals(3, gradeResult.get(0).getGrade());
		assertEquals(5, gradeResult.get(29).getGrade());

		// the read-only view of the rated ones shows no stars of a reused row either
		ArrayList<SurgeryGrade> rated = new ArrayList<SurgeryGrade>();
		// Grades with 0 stars are left out of the list handed to the read-only view.
		for (SurgeryGrade surgeryGrade : gradeResult) {
			if (surgeryGrade.getGrade() > 0) {
				rated.add(surgeryGrade);
			}
		}
		ReportGradeToViewActivity view = launch(new Intent(grades, ReportGradeToViewActivity.class).putExtra("surgeryGradeList", rated));
		listView = (ListView) view.findViewById(R.id.grade_listview);
		scrollToEnd(listView);
		// Of the last two rows, only grade 29 was rated. The row before it must show 0 stars even
		// though earlier rows showed 3.
		assertEquals(0, (int) ((RatingBar) listView.getChildAt(listView.getChildCount() - 2).findViewById(R.id.rating_bar)).getRating());
		assertEquals(5, (int) ((RatingBar) listView.getChildAt(listView.getChildCount() - 1).findViewById(R.id.rating_bar)).getRating());
	}

	@Test
	public void imagesScrolledIntoSightAreShown() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		ArrayList<ReportImgVo> imgList = new ArrayList<ReportImgVo>();
		for (int i = 0; i < 40; i++) {
			// None of these paths exists as a file, so every cell must fall back to the
			// empty_image placeholder.
			imgList.add(new ReportImgVo("/sdcard/akec/gone" + i + ".jpg", "1", true));
		}
		// the read-only view and the image screen: each cell shows its image's placeholder
		for (Class<?> screen : new Class<?>[] { ReportImageToViewActivity.class, ReportImageManagerActivity.class }) {
			Activity images = launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("selectedImgList", imgList));
			GridView grid = (GridView) images.findViewById(R.id.photo_gridview);
			scrollToEnd(grid);
			// The last child is left out for both screens; in the image manager it is the add
			// cell.
			for (int i = 0; i < grid.getChildCount() - 1; i++) {
				ImageView cell = (ImageView) grid.getChildAt(i).findViewById(R.id.item_gridview_imageview);
				// Drawables are compared by constant state, because each getDrawable call returns
				// a new Drawable object.
				assertEquals(images.getDrawable(R.mipmap.empty_image).getConstantState(), cell.getDrawable().getConstantState());
			}
		}
	}

	@Test
	public void cameraPhotoIsKeptWhenTheScreenIsRecreated() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		ActivityController<ReportImageManagerActivity> controller = Robolectric.buildActivity(ReportImageManagerActivity.class).setup();
		Intent camera = camera(controller.get());
		// the system closes the screen while the camera is open
		controller.recreate();
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, controller.get().selectedImgList.size());
		String taken = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
		// The kept path is the compressed copy: IMAGECOMPPATH joined to the camera file's name.
		assertEquals(SystemConstant.IMAGECOMPPATH + File.separator + taken, controller.get().selectedImgList.get(0).getReportImgUrl());
	}

	@Test
	public void galleryPickIsKeptCompressedAndLongPressRemovesIt() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		ReportImageManagerActivity images = Robolectric.buildActivity(ReportImageManagerActivity.class).setup().get();
		GridView grid = (GridView) images.findViewById(R.id.photo_gridview);
		grid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = shadowOf(images).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		MediaStoreProvider.PICTURES.clear();
		MediaStoreProvider.PICTURES.add(picture.getPath());
		// The URI's last segment 0 makes the provider return PICTURES.get(0), the file written
		// above.
		shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));

		assertEquals(1, images.selectedImgList.size());
		String kept = images.selectedImgList.get(0).getReportImgUrl();
		// The pick is compressed into IMAGECOMPPATH under its own file name.
		assertEquals(SystemConstant.IMAGECOMPPATH + File.separator + "picked.jpg", kept);
		assertTrue(new File(kept).exists());
		// a local photo is only dropped, not sent as deleted
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(0, images.selectedImgList.size());
		assertEquals(0, images.deletedImgList.size());
	}

	@Test
	public void productsAreLookedUpAndRemovedOnLongPress() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		ReportProductManagerActivity products = Robolectric.buildActivity(ReportProductManagerActivity.class).setup().get();
		final ListView listView = (ListView) products.findViewById(R.id.product_listview);
		// a scan code shorter than 43 characters is refused before any lookup
		products.getProductByScanner(SCAN_CODE.substring(1));
		assertEquals(products.getString(R.string.scannbar_code_length_error), ShadowToast.getTextOfLatestToast());
		// a typed material number that two products share
		products.getProductNormal("10020202", "");
		waitUntil(() -> "产品不唯一".equals(ShadowToast.getTextOfLatestToast()));
		// a unique one, with its individual code
		click(products, R.id.normal_add_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.material_no_edittext)).setText(MATERIAL_NO);
		((EditText) dialog.findViewById(R.id.individual_code_edittext)).setText("7");
		dialog.findViewById(R.id.ok_btn).performClick();
		waitUntil(() -> listView.getAdapter().getCount() == 1);
		assertEquals(MATERIAL_NO + ",7", products.productList.get(0).getScanCode());

		// A long press followed by OK must empty both the adapter and productList.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(0, listView.getAdapter().getCount());
		assertEquals(0, products.productList.size());
	}
}
