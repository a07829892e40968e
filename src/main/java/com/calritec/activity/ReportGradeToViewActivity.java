/*
 * Read-only view of ratings and a suggestion passed in the intent. initView replaces missing
 * extras with an empty list and an empty string, then lists the grades from
 * AKECApplication.instance.gradeList in the editing screen's row layout. Each row's stars are set
 * from the surgeryGradeList entry that matches its grade id. No rating listener is installed and
 * no result is set; the back layout only finishes.
 */
package com.calritec.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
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
 * 查看评分与建议
 */
public class ReportGradeToViewActivity extends BaseActivity{

	List<GradeVo> gradeList;
	ArrayList<SurgeryGrade> surgeryGradeList;
	String suggest;
	
	@InjectView(R.id.title_textview) TextView titleTextView;
	@InjectView(R.id.grade_listview) ListView gradeListview;
	@InjectView(R.id.suggest_edittext) EditText suggestEdittext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_grade_toview);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.grade_suggest_info);
		initView();
	}
	@SuppressWarnings("unchecked")
	private void initView(){
		// Expects the extras under the keys surgeryGradeList and suggest.
		surgeryGradeList=(ArrayList<SurgeryGrade>) this.getIntent().getSerializableExtra("surgeryGradeList");
		suggest=this.getIntent().getStringExtra("suggest");
		if (surgeryGradeList==null) {
			surgeryGradeList=new ArrayList<SurgeryGrade>();
		}
		if (suggest==null) {
			suggest="";
		}
		gradeList = AKECApplication.instance.gradeList;
		// Without grades no adapter is set, and only the suggestion is shown.
		if (gradeList !=null&&gradeList.size()!=0) {
			gradeListview.setAdapter(new QuickAdapter<GradeVo>(this, R.layout.activity_report_grade_manager_item, gradeList) {

				@Override
				protected void convert(BaseAdapterHelper helper, GradeVo item) {
					helper.setText(R.id.grade_textview, item.getName());
					String gradeId = item.getId();
					// A recycled row still holds the stars of the grade it showed before.
					helper.setRating(R.id.rating_bar, 0);
					// Linear search by grade id. A grade with no entry keeps the 0 set above, and
					// the first match wins.
					for(SurgeryGrade surgeryGrade:surgeryGradeList){
						String surgeryGradeId = surgeryGrade.getGradeId();
						if (gradeId.equals(surgeryGradeId)) {
							helper.setRating(R.id.rating_bar, surgeryGrade.getGrade());
							break;
						}
					}
				}
			});
		}
		// Shows the suggestion from the intent, or an empty string when the extra was absent.
		suggestEdittext.setText(suggest);
	}
	@OnClick(value={R.id.backlayout})
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.backlayout:
			finish();
			break;
		default:
			break;
		}
	}
}
