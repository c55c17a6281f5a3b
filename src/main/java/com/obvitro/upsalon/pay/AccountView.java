package com.obvitro.upsalon.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvitro.upsalon.dao.Account;

/**
 * Button that carries its Account, so click handlers can read it from the view.
 */
public class AccountView extends Button {

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    private Account account;


    public AccountView(Context context) {
        super(context);
    }

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
