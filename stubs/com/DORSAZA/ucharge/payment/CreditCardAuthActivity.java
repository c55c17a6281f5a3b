/*
 * Stand-in for com.DORSAZA.ucharge.payment.CreditCardAuthActivity of the U-Charge payment app
 * (another Android app, not served), which the POS starts for a result (request code 77) with an
 * AuthRequest in "request": it approves the sale or refund for the request's amount into the
 * stand-in's open batch (service.UCService) and finishes with result 777 and the AuthResponse in
 * "response".
 */
package com.DORSAZA.ucharge.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.service.UCService;

public class CreditCardAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthRequest request = getIntent().getParcelableExtra("request");
		setResult(777, new Intent().putExtra("response", UCService.authorize(request)));
		finish();
	}
}
