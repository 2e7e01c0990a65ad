/*
 * Shows a titled prompt page in which both the yes button and the back button just close the
 * activity, setting no result for the caller.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.torvanex.taxi.R;

public class PromptActiivty extends Activity implements
		OnClickListener {
	Button yesButton;
	Button backButton;
	TextView titleView;
	

	@Override
	public void onClick(View v) {

		// The two checks are separate ifs, but the buttons are different views, so one click
		// matches at most one of them.
		if (v == backButton) {
			this.finish();
		}
		if (v == yesButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.prompt_page);

		yesButton = (Button) this.findViewById(R.id.yes);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		backButton = (Button) this.findViewById(R.id.btn_back);
		
		titleView.setText(R.string.prompt);
		yesButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
}
