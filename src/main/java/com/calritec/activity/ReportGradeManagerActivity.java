/*
 * Screen for entering a star rating per grade and a suggestion, then returning both to the caller.
 * initView reads earlier ratings and the suggestion from the intent and lists the grades held in
 * AKECApplication.instance.gradeList. Each star change is kept in surgeryGradeList, keyed by grade
 * id. Clicking the option layout rebuilds that list with one entry per listed grade, in list
 * order, and returns it under gradeList with the trimmed suggestion as RESULT_OK. The back layout
 * finishes without setting a result.
 */
package com.calritec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.model.SurgeryGrade;
import com.calritec.model.entity.GradeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写评分与建议
 */
public class ReportGradeManagerActivity extends BaseActivity{

	List<GradeVo> gradeList;
	/**
	 * Ratings keyed by grade id. This list is the only store of star values, because list rows are
	 * reused for other grades.
	 */
	ArrayList<SurgeryGrade> surgeryGradeList;
	String suggest;
	
	@InjectView(R.id.optionlayout) 
	LinearLayout optionLayout;
	@InjectView(R.id.option_textview) TextView optionTextview;
	
	@InjectView(R.id.title_textview) TextView titleTextView;
	@InjectView(R.id.grade_listview) ListView gradeListview;
	@InjectView(R.id.suggest_edittext) EditText suggestEdittext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_grade_manager);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.add_grade_suggest_info);
		optionTextview.setText(R.string.report_add_finish);
		//可点击状态
		optionLayout.setVisibility(View.VISIBLE);
		
		initView();
	}
	@SuppressWarnings("unchecked")
	private void initView(){
		// Extras are read as surgeryGradeList and suggest but returned as gradeList and suggest;
		// null extras become an empty list and an empty string.
		surgeryGradeList=(ArrayList<SurgeryGrade>) this.getIntent().getSerializableExtra("surgeryGradeList");
		suggest=this.getIntent().getStringExtra("suggest");
		if (surgeryGradeList==null) {
			surgeryGradeList=new ArrayList<SurgeryGrade>();
		}
		if (suggest==null) {
			suggest="";
		}
		gradeList = AKECApplication.instance.gradeList;
		// With no grades the list gets no adapter, and finishing then returns an empty list
		// because getCount is 0.
		if (gradeList !=null&&gradeList.size()!=0) {
			gradeListview.setAdapter(new QuickAdapter<GradeVo>(this, R.layout.activity_report_grade_manager_item, gradeList) {

				@Override
				protected void convert(BaseAdapterHelper helper, GradeVo item) {
					helper.setText(R.id.grade_textview, item.getName());
					String gradeId = item.getId();
					RatingBar ratingBar = (RatingBar) helper.getView().findViewById(R.id.rating_bar);
					// A recycled row still holds the listener and the stars of the grade it showed before.
					ratingBar.setOnRatingBarChangeListener(null);
					helper.setRating(R.id.rating_bar, 0);
					for(SurgeryGrade surgeryGrade:surgeryGradeList){
						String surgeryGradeId = surgeryGrade.getGradeId();
						if (gradeId.equals(surgeryGradeId)) {
							helper.setRating(R.id.rating_bar, surgeryGrade.getGrade());
							break;
						}
					}
					// Rows scrolled out of sight are reused for other grades, so each change is kept
					// in surgeryGradeList rather than read back from the rows.
					ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
							for(SurgeryGrade surgeryGrade:surgeryGradeList){
								if (gradeId.equals(surgeryGrade.getGradeId())) {
									// Stars are cast to int, so a half-star rating such as 3.5 is
									// stored as 3.
									surgeryGrade.setGrade((int) rating);
									return;
								}
							}
							// The first change for a grade adds its entry; later changes update
							// that entry in place.
							surgeryGradeList.add(new SurgeryGrade(gradeId, (int) rating));
						}
					});
				}
			});
		}
		suggestEdittext.setText(suggest);
	}
	@OnClick(value={R.id.backlayout,R.id.optionlayout})
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.backlayout:
			finish();
			break;
		case R.id.optionlayout:
			// The copy is taken first because the loop below refills surgeryGradeList from it.
			List<SurgeryGrade> ratedGradeList = new ArrayList<SurgeryGrade>(surgeryGradeList);
			surgeryGradeList.clear();
			// Every listed grade gets an entry, with 0 for unrated ones. For example, grades A, B
			// and C with only B rated 4 give A:0, B:4, C:0.
			for(int i=0;i<gradeListview.getCount();i++){//遍历listview所有item
				GradeVo gradeVo = gradeList.get(i);
				String id = gradeVo.getId();
				int grade = 0;
				for(SurgeryGrade ratedGrade:ratedGradeList){
					if (id.equals(ratedGrade.getGradeId())) {
						grade = ratedGrade.getGrade();
					}
				}
				surgeryGradeList.add(new SurgeryGrade(id, grade));
			}
			String text = suggestEdittext.getText().toString().trim();
			if (text!=null) {
				suggest = text;
			}
			//创建一个Intent对象
			Intent resultReportIntent=new Intent();
			//把要传回去的数据传进来
			resultReportIntent.putExtra("gradeList",surgeryGradeList);
			// The suggestion comes from the edit text at this moment, so text typed after opening
			// replaces the value that came in the intent.
			resultReportIntent.putExtra("suggest",suggest);
		
			//传回去结果码与数据
			this.setResult(Activity.RESULT_OK, resultReportIntent);
			this.finish();
			break;
		default:
			break;
		}
	}
}
