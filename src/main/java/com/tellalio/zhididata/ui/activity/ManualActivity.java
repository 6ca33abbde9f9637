/*
 * Shows a swipeable series of pages from ImageAdapter in a ViewFlow with a circle indicator, and
 * reveals the exit button only on the last page. Pressing exit sets the shared user info's state
 * to 1, saves it through WebDataStructure and closes the activity.
 */
package com.tellalio.zhididata.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ManualActivity extends Activity implements View.OnClickListener{

	private MyApplication myapp;
	private WebDataStructure webData;

	private Button bt_exit_manual;
	
	private ImageAdapter mAdapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_manual);

		myapp = (MyApplication) this.getApplication();
		this.webData = myapp.webInterface.webData;
		
		bt_exit_manual = (Button) this.findViewById(R.id.bt_exit_manual);
		bt_exit_manual.setOnClickListener(this);
		
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.more_manual_viewflow);
		mAdapter = new ImageAdapter(this);
	    viewFlow.setAdapter(mAdapter);
	    viewFlow.setFlowIndicator((CircleFlowIndicator) findViewById(R.id.more_manual_viewflow_indicator));
	    viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				
				// The button appears only at the last index; for example, with 4 pages it shows at
				// position 3 and hides again when the user swipes back to 2.
				if(position==mAdapter.getCount()-1){
					bt_exit_manual.setVisibility(View.VISIBLE);
				}else{
					bt_exit_manual.setVisibility(View.GONE);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_exit_manual:
			
			// The state is set before saveUserInfo so the saved data includes it.
			webData.userInfoEntity.setState(1);
			webData.saveUserInfo();
			finish();
			
			break;

		default:
			break;
		}
	}
}
