/*
 * A reusable message dialog whose title, message, button labels, cancel-button visibility, title
 * icon, optional content view and OK/cancel callbacks are set by the caller. Each text, visibility
 * and icon setter stores its value in a field and, if the views are already bound, also applies it
 * at once. init copies the stored values onto the views once they are injected, so these setters
 * work both before and after the dialog is shown. Clicks on OK and cancel run the stored
 * callbacks, while the exit button only dismisses.
 */
package com.obvitro.upsalon.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.message_dlg_fragment)
public class MessageDlgFragment extends CommonDialogFragment{
	final static String TAG = "MessageDlgFragment Dlg";
	
	@App DefaultApp defaultApp;
	
	@Bean CommonUtil commonUtil;


	@ViewById LinearLayout         ll_inner_contents;
	@ViewById ImageView            ivTitleIcon;
	@ViewById TextView             titleNameView;
	@ViewById TextView             msgTxtView;
	@ViewById Button               okBtn;
	@ViewById Button               cancelBtn;


	private String  titleNameTxt;
	private String  msgTxt;
	private String  okBtnTxt;
	private String  cancelBtnTxt;
	/**
	 * -1 means "not set", so init leaves the layout's own visibility alone; Android visibility
	 * constants are all zero or greater.
	 */
	private int     cancelBtnVisibility     = -1;

	/**
	 * 0 means "no override", so the layout's default icon stays.
	 */
	private int     titleIconRes = 0;

	private ICallback<Void>   callbackOk;
	private ICallback<Void>   calbackCancel;


	View            contents_view;





	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// requestFeature has to be called before the dialog's content is set, which is why it runs
		// here rather than in init. Returning null leaves the inflation of the @EFragment layout
		// to the generated AndroidAnnotations subclass.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


		getDialog().setCanceledOnTouchOutside(false);

		return null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}


	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
	}

	/**
	 * Runs after view injection. The title first gets the language string 6463 as a default, then
	 * each field set earlier through a setter replaces the layout's value; null or sentinel fields
	 * keep what the layout already has.
	 */
	@AfterViews
	public void init()
	{
		CultureManager cultureMng = CultureManager.getInstance();
		if (cultureMng.getCountry().equals("KR"))
		{
			titleNameView.setTypeface(defaultApp.typeFace1);
			msgTxtView.setTypeface(defaultApp.typeFace1);
			okBtn.setTypeface(defaultApp.typeFace1);
			cancelBtn.setTypeface(defaultApp.typeFace1);
		}

		titleNameView.setText(defaultApp.lang.get(6463));

		if (titleNameTxt != null)
			this.titleNameView.setText(titleNameTxt);

		if (msgTxt != null)
			this.msgTxtView.setText(msgTxt);

		if (okBtnTxt != null)
			this.okBtn.setText(okBtnTxt);

		if (cancelBtnTxt != null)
			this.cancelBtn.setText(cancelBtnTxt);

		if (cancelBtnVisibility > -1)
			this.cancelBtn.setVisibility(cancelBtnVisibility);

		if (contents_view != null)
		{
			// The supplied view fills ll_inner_contents, and the plain message text is hidden so
			// that only the custom content shows.
			ll_inner_contents.addView(contents_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			msgTxtView.setVisibility(View.GONE);
		}

		if (titleIconRes != 0)
			this.ivTitleIcon.setImageResource(titleIconRes);

	}

	/**
	 * OK never dismisses the dialog itself; the callback has to do that if it is wanted. An
	 * exception from the callback is printed and swallowed.
	 */
	@Click( R.id.okBtn )
	public void onClickOkBtn()
	{
		try
		{
			if (callbackOk != null)
				callbackOk.call(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is dismissed only when the cancel callback returns normally; if the callback
	 * throws, the dialog stays open.
	 */
	@Click( R.id.cancelBtn )
	public void onClickCancelBtn()
	{
		try
		{
			if (calbackCancel != null)
				calbackCancel.call(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		dismiss();
	}

	@Click( R.id.exitBtn )
	public void onClickExitBtn()
	{
		dismiss();
	}

	public void setTitleName(String titleTxt)
	{
		this.titleNameTxt = titleTxt;
		
		if (this.titleNameView != null)
			this.titleNameView.setText(titleTxt);
	}
	
	/**
	 * Unlike the other setters this does not touch the bound views, so it only takes effect if
	 * called before init runs.
	 */
	public void setContnetsView(View contentsView)
	{
		this.contents_view = contentsView;
	}
	
	public void setMsgTxt(String message)
	{
		this.msgTxt = message;
		if (this.msgTxtView != null)
			this.msgTxtView.setText(message);
	}

	public void setOkBtnTxt(String okBtnTxt)
	{
		this.okBtnTxt = okBtnTxt;
		if (this.okBtn != null)
			this.okBtn.setText(okBtnTxt);
	}

	public void setCancelBtnTxt(String cancelBtnTxt)
	{
		this.cancelBtnTxt = cancelBtnTxt;
		if (this.cancelBtn != null)
			this.cancelBtn.setText(cancelBtnTxt);
	}

	public void setCancelBtnVisibility(int cancelBtnVisibility)
	{
		this.cancelBtnVisibility = cancelBtnVisibility;
		if (this.cancelBtn != null)
			this.cancelBtn.setVisibility(cancelBtnVisibility);
	}

	public void setTitleIcon(int iconRes)
	{
		this.titleIconRes = iconRes;
		if (ivTitleIcon != null)
			ivTitleIcon.setImageResource(iconRes);
	}

	public ICallback<Void> getCallbackOk()
	{
		return callbackOk;
	}

	public void setCallbackOk(ICallback<Void> calbackOk)
	{
		this.callbackOk = calbackOk;
	}

	public ICallback<Void> getCallbackCancel()
	{
		return calbackCancel;
	}

	public void setCallbackCancel(ICallback<Void> calbackCancel)
	{
		this.calbackCancel = calbackCancel;
	}

}
