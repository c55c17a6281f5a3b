/*
 * A ToggleButton that also holds an Account through a getter and setter; its two constructors only
 * pass through to the platform ones.
 */
package com.obvitro.upsalon.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.obvitro.upsalon.dao.Account;

public class AccountGrpView extends ToggleButton {

    public Account getAccountGrp() {
        return accountGrp;
    }

    public void setAccountGrp(Account accountGrp) {
        this.accountGrp = accountGrp;
    }

    private Account accountGrp;


    public AccountGrpView(Context context) {
        super(context);
    }

    public AccountGrpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
