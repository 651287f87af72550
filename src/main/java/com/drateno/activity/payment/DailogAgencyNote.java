/*
 * Shows the controller's agency note in an editable field. The trimmed text is written back in
 * onDestroy, so the close button, back and any other way of finishing all save it. An Enter key
 * event in the field hides the keyboard.
 */
package com.drateno.activity.payment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;

public class DailogAgencyNote extends BaseActivity {

	private EditText et_agencyNote;

	@Override
	protected int getLayoutResource() {
		return R.layout.dialog_agency_note;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		et_agencyNote = (EditText) findViewById(R.id.et_agencyNote);
		et_agencyNote.setText(controller.getAgencyNote());
		et_agencyNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// event is null for IME action buttons, so only real Enter key events hide the
				// keyboard.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// hide keyboard
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_agencyNote.getWindowToken(), 0);
				}
				// Returning false leaves the default editor-action handling in place.
				return false;
			}
		});

		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		controller.setAgencyNote(et_agencyNote.getText().toString().trim());
		super.onDestroy();
	}

	@Override
	protected boolean includeHeader() {
		return false;
	}

	@Override
	protected String setScreenTitle() {
		return "";
	}
}
