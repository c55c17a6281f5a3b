/*
 * Stand-in for com.DORSAZA.ucharge.payment.VoidActivity of the U-Charge payment app (another
 * Android app, not served), which the POS starts for a result (request code 88) with the payment
 * to void as an AuthResponse in "response": it voids that payment of the stand-in's open batch
 * (service.UCService) and finishes with result 887, or 888 when the batch has no such payment,
 * with its AuthResponse in "response".
 */
package com.DORSAZA.ucharge.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.service.UCService;

public class VoidActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthResponse answer = UCService.voidPayment(getIntent().getParcelableExtra("response"));
		setResult(answer.hasAuthroizationResult() ? 887 : 888, new Intent().putExtra("response", answer));
		finish();
	}
}
