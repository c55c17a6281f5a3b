/*
 * Decides whether a function code may run and reports the outcome through the granted or denied
 * callback. Callers set an Activity context, the callbacks and optionally a target employee, then
 * call checkSecurityCode, which refreshes cashier state, sets the dialog title and looks up the
 * function's security rule. With a known employee it applies the rule detail for that employee's
 * security group; without one it obtains an employee by cashier auto-login or a password dialog
 * and hands it to checkSecurityWithoutEmp. As a singleton, callbacks and the target employee
 * persist between checks until replaced or cleared by resetEmp.
 */
package com.obvitro.upsalon.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Pos;
import com.obvitro.upsalon.dao.Security;
import com.obvitro.upsalon.dao.SecurityDetail;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 기능을 사용 가능 한지 여부를 체크하고 처리
 * 
 * 
 */
@EBean(scope = EBean.Scope.Singleton)
public class SecurityChecker {
	private final String TAG = "SecurityChecker";

	@App
	DefaultApp defaultApp;

	@Pref
	MyPrefs_ myPrefs;

	@Bean
	CommonUtil commonUtil;

	private Context context;
	/**
	 * Each is null-checked before use, so a missing granted callback makes a grant silent.
	 */
	private ICallback<Emp> grantedCallback, deniedCallback;
	private Emp targetEmp;
	private String funcCode;
	private String dialogTitle;
	/**
	 * These three are refreshed on every checkSecurityCode call.
	 */
	private Boolean isCashierIn = false;
	private Boolean useCashierAutoLogin = false;
	private String cashierEmpCode = "";

	public SecurityChecker() {

	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 해당 기능을 수행 가능한지 여부를 체크하고 그에따라 equals 될 경우 granted , not equals 일 경우 denied call
	 * 
	 * @param flCode
	 * @throws Exception
	 */
	public void checkSecurityCode(final String flCode) throws Exception {

		List<CashierBank> cashierBankList = defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE);
		// Any open cashier entry for this POS counts as cashier in; the first entry supplies the
		// cashier's employee code.
		isCashierIn = (cashierBankList.size() > 0);

		Log.d(TAG, "isCashierIn ::: " + isCashierIn);

		// The auto-login flag and the cashier code are read only when a cashier is in. Otherwise
		// they are cleared.
		if (isCashierIn) {
			// 캐셔인 돈박스 or 포스 환경 포스코드 찾기
			Pos pos = defaultApp.basBL.getPosById(DefaultActivity.POS_CODE);

			useCashierAutoLogin = pos.getUseCashierAutologin();
			// A null flag on the POS record is treated as false.
			useCashierAutoLogin = (useCashierAutoLogin == null) ? false : useCashierAutoLogin.booleanValue();

			cashierEmpCode = cashierBankList.get(0).getEmpCode();

			Log.d(TAG, "useCashierAutoLogin ::: " + useCashierAutoLogin);
			Log.d(TAG, "cashierEmpCode ::: " + cashierEmpCode);
		} else {
			useCashierAutoLogin = false;
			cashierEmpCode = "";
		}

		funcCode = flCode;

		// Must run before any password dialog below is built, since the dialog takes this title.
		setDialogTitle();

		Security security = defaultApp.securityBL.getSecurityByFuncCode(flCode);

		// With no security rule for this code, a known employee is granted straight away.
		if (security == null) {
			if (targetEmp != null) {
				if (grantedCallback != null) {
					grantedCallback.call(targetEmp);
				}
			} else {
				Log.d(TAG, "target Employee is empty!!");
				
				boolean isCashierInOut = false;
				
				// Auto-login is skipped for these two codes, so they always prompt for a password.
				if( "FL104".equals(funcCode) || "FL105".equals(funcCode) ){
					isCashierInOut = true;
				}

				// 자동인증은 In, out 하지 않을 때만 유효
				if( useCashierAutoLogin && !isCashierInOut ) {
					Emp cashierEmp = defaultApp.employeeBL.getEmpByEmpCode(cashierEmpCode);
					checkSecurityWithoutEmp(cashierEmp);
				} else {
					final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(dialogTitle);
	
					passwordDlg.setCallback(new ICallback<Emp>() {
						@Override
						public void call(Emp result) throws Exception {
							checkSecurityWithoutEmp(result);
							passwordDlg.dismiss();
						}
					});
	
					// context must be an Activity here, because it is cast to reach the fragment
					// manager.
					passwordDlg.show(((Activity) context).getFragmentManager(), "PASSWORDDLG_TAG");
				}
			}
		} else {
			if (targetEmp != null) {
				// 존재하면 security 에 대한 detail 을 가져오고 행동의 따라 처리
				Log.d(TAG, "target Employee is exist!!");
				// Details are looked up per security group, so one function code can behave
				// differently for each group.
				SecurityDetail securityDetail = defaultApp.securityBL.getSecurityDetailByFuncCode(targetEmp
						.getSecurityGrpCode(), funcCode);

				// detail 정보 없으면 권한 부여
				if (securityDetail != null) {
					// 1 : ask password behavior
					if (securityDetail.getActionType().equals("1")) {

						final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(dialogTitle);

						passwordDlg.setCallback(new ICallback<Emp>() {
							@Override
							public void call(Emp result) throws Exception {
								String empCode = result.getEmpCode();
								try {
									// Granted only when the password identifies the same employee
									// as targetEmp; anyone else gets the error dialog while the
									// password dialog stays open.
									if (empCode.equals(targetEmp.getEmpCode())) {
										if (grantedCallback != null) {
											grantedCallback.call(targetEmp);
										}

										passwordDlg.dismiss();

									} else {
										String title = defaultApp.lang.get(5092);
										String msg = defaultApp.lang.get(6390);
										defaultApp.errorDlg.setTitleName(title);
										defaultApp.errorDlg.setMsgTxt(msg);
										defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
											@Override
											public void call(Void result) throws Exception {
												defaultApp.errorDlg.dismiss();
											}
										});
										defaultApp.errorDlg.show(((Activity) context).getFragmentManager(), "SECURITY_ERROR_DLG");
										Log.e(TAG, msg);
									}
								} catch (Exception e) {
									// Errors inside the dialog callback are printed, not passed to
									// the caller.
									e.printStackTrace();
								}
							}
						});
						passwordDlg.show(((Activity) context).getFragmentManager(), "PASSWORDDLG_TAG");

					}
					// 0: disable behavior 비밀번호 거절일경우 콜백의 따라 처리
					else if (securityDetail.getActionType().equals("0")) {
						// A denied callback replaces the default error dialog rather than adding
						// to it.
						if (deniedCallback != null) {
							deniedCallback.call(targetEmp);
						} else {
							String title = defaultApp.lang.get(5092);
							String msg = defaultApp.lang.get(6390);
							defaultApp.errorDlg.setTitleName(title);
							defaultApp.errorDlg.setMsgTxt(msg);
							defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
								@Override
								public void call(Void result) throws Exception {
									defaultApp.errorDlg.dismiss();
								}
							});
							defaultApp.errorDlg.show(((Activity) context).getFragmentManager(), "SECURITY_ERROR_DLG");
							Log.e(TAG, msg);
						}
					} else {
						// Any other action type is treated as granted.
						if (grantedCallback != null) {
							grantedCallback.call(targetEmp);
						}
					}
				} else {
					if (grantedCallback != null) {
						grantedCallback.call(targetEmp);
					}
				}
			} else {
				Log.d(TAG, "target Employee is empty!!");
				
				boolean isCashierInOut = false;
				
				if( "FL104".equals(funcCode) || "FL105".equals(funcCode) ){
					isCashierInOut = true;
				}

				if( useCashierAutoLogin && !isCashierInOut ) {
					Emp cashierEmp = defaultApp.employeeBL.getEmpByEmpCode(cashierEmpCode);
					checkSecurityWithoutEmp(cashierEmp);
				} else {
					final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(dialogTitle);
	
					passwordDlg.setCallback(new ICallback<Emp>() {
						@Override
						public void call(Emp result) throws Exception {
							checkSecurityWithoutEmp(result);
							passwordDlg.dismiss();
						}
					});
	
					passwordDlg.show(((Activity) context).getFragmentManager(), "PASSWORDDLG_TAG");
				}
			}

		}
	}

	private void checkSecurityWithoutEmp(Emp emp) throws Exception {

		// The resolved employee becomes targetEmp, so later checks on this singleton treat it as
		// already known until resetEmp.
		targetEmp = emp;

		// detail 정보 확인후 우선 permission 올려주고
		SecurityDetail securityDetail = defaultApp.securityBL.getSecurityDetailByFuncCode(targetEmp.getSecurityGrpCode(), funcCode);

		if (securityDetail != null) {
			// 1 : ask password behavior
			if (securityDetail.getActionType().equals("1")) {

                // Grants without a second prompt, since this employee was just resolved by
                // password or auto-login.
                if (grantedCallback != null) {
                    grantedCallback.call(targetEmp);
                }

			}
			// 0: disable behavior 비밀번호 거절일경우 콜백의 따라 처리
			else if (securityDetail.getActionType().equals("0")) {
				if (deniedCallback != null) {
					deniedCallback.call(targetEmp);
				} else {
					String title = defaultApp.lang.get(5092);
					String msg = defaultApp.lang.get(6390);
					defaultApp.errorDlg.setTitleName(title);
					defaultApp.errorDlg.setMsgTxt(msg);
					defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							defaultApp.errorDlg.dismiss();
						}
					});
					defaultApp.errorDlg.show(((Activity) context).getFragmentManager(), "SECURITY_ERROR_DLG");
					Log.e(TAG, msg);
				}
			} else {
				if (grantedCallback != null) {
					grantedCallback.call(targetEmp);
				}
			}
		} else {
			if (grantedCallback != null) {
				grantedCallback.call(targetEmp);
			}
		}
	}

	private void setDialogTitle() throws Exception {
		dialogTitle = defaultApp.lang.get(1691);
		
		BasD func = defaultApp.basBL.getBasDByBasIdNoUseHide(funcCode);
		
		if( func.getLangCode() != null ){
			// The record's langCode must parse as an int; otherwise parseInt throws and the check
			// stops before any callback runs.
			dialogTitle = defaultApp.lang.get(Integer.parseInt(func.getLangCode()));
		}
		
	}

	public ICallback<Emp> getGrantedCallback() {
		return grantedCallback;
	}

	public void setGrantedCallback(ICallback<Emp> grantedCallback) {
		this.grantedCallback = grantedCallback;
	}

	public ICallback<Emp> getDeniedCallback() {
		return deniedCallback;
	}

	public void setDeniedCallback(ICallback<Emp> deniedCallback) {
		this.deniedCallback = deniedCallback;
	}

	public Emp getEmp() {
		return targetEmp;
	}

	public void setEmp(Emp emp) {
		this.targetEmp = emp;
	}

	public void resetEmp() {
		// Also clears the activity-wide employee code, not only this checker's target.
		DefaultActivity.EMP_CODE = "";
		targetEmp = null;
	}

}
