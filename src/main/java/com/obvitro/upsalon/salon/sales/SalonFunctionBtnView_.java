/*
 * Builds the function button so that its layout is inflated into it once and the two child views
 * are found afterwards. The superclass constructor fills the code table before init_ attaches the
 * app object, so defaultApp is still null during construction. init(BtnLoc) needs both the app
 * object and the child views, so it has to run after build returns.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonFunctionBtnView_
  extends SalonFunctionBtnView
  implements HasViews, OnViewChangedListener
{

  /**
   * Makes inflation and the child lookup happen only on the first onFinishInflate call.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SalonFunctionBtnView_(Context context) {
      super(context);
      init_();
  }

  public SalonFunctionBtnView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      init_();
  }

  public static SalonFunctionBtnView build(Context context) {
      SalonFunctionBtnView_ instance = new SalonFunctionBtnView_(context);
      instance.onFinishInflate();
      return instance;
  }

  @Override
  public void onFinishInflate() {
      if (!alreadyInflated_) {
          alreadyInflated_ = true;
          inflate(getContext(), R.layout.salon_function_button_view, this);
          onViewChangedNotifier_.notifyViewChanged(this);
      }
      super.onFinishInflate();
  }

  private void init_() {
      // The static notifier is swapped only while registering, so this view listens on its own
      // notifier and the previous one is restored.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      defaultApp = DefaultApp_.getInstance();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static SalonFunctionBtnView build(Context context, AttributeSet attrs) {
      SalonFunctionBtnView_ instance = new SalonFunctionBtnView_(context, attrs);
      instance.onFinishInflate();
      return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
      // Looks up the children by id after inflation.
      funcToggleBtn = ((ToggleButton) hasViews.findViewById(R.id.funcToggleBtn));
      btnIcon = ((ImageView) hasViews.findViewById(R.id.btnIcon));
  }
}
