package com.EditText;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.selmeria.Ideal;

/**
 * Text-input factory for the engine: registered with it under the name "EditTextViewFactory",
 * with the activity and the layout that its text fields go in.
 */
public class EditTextViewFactory {
	private Activity m_Activity;
	private RelativeLayout m_RootLayout;

	public EditTextViewFactory(Activity activity, RelativeLayout rootLayout) {
		m_Activity = activity;
		m_RootLayout = rootLayout;
	}

	public void Init() {
		Ideal.wrap_AddJniObject("EditTextViewFactory", this);
	}

	public void UnInit() {
		Ideal.wrap_RemoveJniObject("EditTextViewFactory");
	}
}
