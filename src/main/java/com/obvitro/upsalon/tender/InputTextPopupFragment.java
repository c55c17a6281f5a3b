/*
 * Dialog with a single text field whose starting text, input type and title string code arrive as
 * fragment arguments. init applies the title and fills the field. Confirm passes the field's text
 * to the text callback, while Back and Cancel both call the cancel callback, and each of these
 * paths then dismisses. dismiss is overridden to hide the soft keyboard first, using the context
 * given to setContext or else the field's own context.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.input_text_dlg_fragment)
public class InputTextPopupFragment extends CommonDialogFragment {
	private static final String TAG = "InputTextPopupFragment";
    
    @ViewById
    public
    EditText etText;

	@ViewById
	public
	TextView tvTitle;

	@FragmentArg
	public String defaultText;

	/**
	 * String code that initViewLang looks up to set the title text.
	 */
	@FragmentArg
	public int titleCode;

	/**
	 * Passed unchanged to EditText.setInputType, so it holds android.text.InputType flag values.
	 */
	@FragmentArg
	public int inputType;

	/**
	 * Set through setContext. keyPadHide uses it, or the view's context when it is not set.
	 */
	public Context context;
	
    @App
    DefaultApp mDefaultApp;

	private ICallback<String> textCallBack;
	private ICallback<Void> cancelCallBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

    @AfterViews
    public void init() {
	    initLang();
		refresh();
    }
    
    private void initLang(){
		mDefaultApp.initViewLang(
			new LangItem(tvTitle,titleCode)
			);
	}

	public void refresh() {
		// Runs again on every refresh, so it also resets any text the user typed back to
		// defaultText.
		etText.setText(defaultText);
		etText.setInputType(inputType);
	}

	@Click(R.id.btnBack)
	public void onClickBtnExit() {
		doCancelCallBack();
	}

	@Click(R.id.btnConfirm)
	public void onClickBtnOK() {
		doCallBack();
	}

	@Click(R.id.btnCancel)
	public void onClickBtnCancel() {
		doCancelCallBack();
	}

	@Override
	public void dismiss() {
		// Hides the keyboard before the dialog closes, while etText still has the window token
		// that hideSoftInputFromWindow needs.
		keyPadHide();
		super.dismiss();
	}

	private void doCallBack(){
		if(textCallBack != null){
			try {
				// Callback exceptions are printed and swallowed, so the dialog still dismisses
				// when the callback fails.
				textCallBack.call(etText.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dismiss();
	}
	
	private void doCancelCallBack(){
		if(cancelCallBack != null){
			try {
				cancelCallBack.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dismiss();
	}
	
	private void keyPadHide() {
		// Falls back to the field's own context when setContext was never called or was given
		// null.
		Context ctx = context != null ? context : etText.getContext();
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
	}

	/**
	 * Either callback may be null; the matching buttons then just dismiss the dialog.
	 */
	public void setCallBack(ICallback<String> textCallBack, ICallback<Void> cancelCallBack) {
		this.textCallBack = textCallBack;
		this.cancelCallBack = cancelCallBack;
	}

	public void setContext(Context context){
		this.context = context;
	}
}
