/*
 * Stand-in for the U-Charge payment app (package com.DORSAZA.ucharge, another Android app, not
 * served): its service com.DORSAZA.ucharge.service.UCService, which the POS binds and sends
 * Messenger messages (arg1 as in the add-in's Service: 7 login with "req", 1 credit adjustment
 * with "req", 2 credit void with "response", 3 settlement with "req"), and the open batch that its
 * activities (payment.CreditCardAuthActivity, payment.VoidActivity) approve into. It approves what
 * it is asked: the authorized amount is the request's amount; it numbers its own approval codes,
 * items and batches; the card is the one it is given, else the test card below (keyed in: the
 * stand-in reads no card itself, so it never asks the POS to retry a swipe with
 * com.DORSAZA.ucharge.btnRetry). Adjustments, voids and settlements are answered with the
 * broadcasts com.DORSAZA.ucharge.service.crdadj, crdvoid and crdsettle ("response", an
 * AuthResponse) that the POS's UCBroadcastReceivers take.
 */
package com.DORSAZA.ucharge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.CCPaymentData;
import com.DORSAZA.ucharge.addin.tender.Enums;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UCService extends Service {

	/** The test card, keyed in when no card is given. */
	public static final String TEST_CARD = "4111111111111111", TEST_CARD_TYPE = "VISA", TEST_CARD_EXP = "1230", TEST_CARD_MEMBER = "TEST/CARD";

	/** One approved payment of the open batch. */
	private static class Item {
		String number, approvalCode, refNum, ucId;
		float amount, tip;
		boolean refund, voided;
	}

	private static final List<Item> batch = new ArrayList<Item>();
	private static int batchNumber = 1, approvals = 0;
	private static AuthRequest login;

	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case com.DORSAZA.ucharge.addin.Service.SERVICE_UCSETTINGS:
				login = msg.getData().getParcelable("req");
				break;
			case com.DORSAZA.ucharge.addin.Service.SERVICE_CREDIT_ADJUSTMENT:
				answer("crdadj", adjust(msg.getData().getParcelable("req")));
				break;
			case com.DORSAZA.ucharge.addin.Service.SERVICE_CREDIT_VOID:
				AuthResponse voided = voidPayment(msg.getData().getParcelable("response"));
				voided.getCustomData().putBoolean("isSuccessful", voided.hasAuthroizationResult());
				answer("crdvoid", voided);
				break;
			case com.DORSAZA.ucharge.addin.Service.SERVICE_CREDIT_SETTLEMENT:
				answer("crdsettle", settle());
				break;
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	private void answer(String action, AuthResponse response) {
		sendBroadcast(new Intent(com.DORSAZA.ucharge.addin.Service.SERVICE_PACKAGE_NAME + action).putExtra("response", response));
	}

	/** The login the POS handed over last (null before one). */
	public static AuthRequest login() {
		return login;
	}

	/** Approves a sale or refund for the request's amount into the open batch. */
	public static AuthResponse authorize(AuthRequest request) {
		CCPaymentData pay = (CCPaymentData) request.getPaymentData();
		Item item = new Item();
		item.number = String.valueOf(batch.size() + 1);
		item.approvalCode = String.format("%06d", ++approvals);
		item.refNum = batchNumber + "." + item.number;
		item.ucId = request.getUCId();
		item.amount = pay.getTenderAmount();
		item.refund = pay.getTransactionType() == Enums.TransactionType.Refund;
		batch.add(item);

		AuthResponse response = answer(item, "APPROVED");
		response.setAccountData("XXXXXXXXXXXX" + TEST_CARD.substring(TEST_CARD.length() - 4));
		response.setCardType(TEST_CARD_TYPE);
		response.setExpDate(TEST_CARD_EXP);
		response.setCardMember(TEST_CARD_MEMBER);
		response.setApprovedTransDateTime(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
		response.setActionCode("000");
		response.setUCId(request.getUCId());
		return response;
	}

	/** Voids the payment of the open batch that the given response names by its reference number. */
	public static AuthResponse voidPayment(AuthResponse payment) {
		Item item = find(payment.getRefNum());
		if (item == null || item.voided) return refused("NO SUCH PAYMENT " + payment.getRefNum());
		item.voided = true;
		AuthResponse response = answer(item, "VOIDED");
		response.setAccountData(payment.getAccountData());
		response.setCardType(payment.getCardType());
		return response;
	}

	/** Sets the tip of the open batch's payment that the request names by batch and item number. */
	private static AuthResponse adjust(AuthRequest request) {
		Item item = String.valueOf(batchNumber).equals(request.getBatchNumber()) ? find(request.getRefNum()) : null;
		if (item == null || item.voided || !item.number.equals(request.getItemNumber()))
			return refused("NO SUCH PAYMENT " + request.getBatchNumber() + "/" + request.getItemNumber());
		CCPaymentData pay = (CCPaymentData) request.getPaymentData();
		item.tip = pay.getTipAmount();
		AuthResponse response = answer(item, "ADJUSTED");
		response.setAuthorizedAmount(pay.getTenderAmount());
		return response;
	}

	/** Closes the open batch with its totals and opens the next one. */
	private static AuthResponse settle() {
		float purchases = 0, returns = 0;
		for (Item item : batch) {
			if (item.voided) continue;
			if (item.refund) returns += item.amount + item.tip;
			else purchases += item.amount + item.tip;
		}
		AuthResponse response = new AuthResponse();
		response.setAuthorizationResult(true);
		response.setAuthorizationStatus(Enums.AuthStatus.Open);
		response.setBatchNumber(String.valueOf(batchNumber));
		response.setBatchControlNumber(String.valueOf(batchNumber));
		response.setCreditCardPurchasesAmount(purchases);
		response.setCreditCardReturnsAmount(returns);
		response.setBatchAmount(purchases - returns);
		response.setResponseMessage("BATCH " + batchNumber + " SETTLED");
		batch.clear();
		batchNumber++;
		return response;
	}

	private static Item find(String refNum) {
		for (Item item : batch)
			if (item.refNum.equals(refNum)) return item;
		return null;
	}

	private static AuthResponse answer(Item item, String message) {
		AuthResponse response = new AuthResponse();
		response.setAuthorizationResult(true);
		response.setAuthorizationStatus(Enums.AuthStatus.Open);
		response.setAuthorizedAmount(item.amount + item.tip);
		response.setApprovalCode(item.approvalCode);
		response.setItemNumber(item.number);
		response.setBatchNumber(String.valueOf(batchNumber));
		response.setRefNum(item.refNum);
		response.setSwiped(false);
		response.setResponseMessage(message);
		return response;
	}

	private static AuthResponse refused(String message) {
		AuthResponse response = new AuthResponse();
		response.setResponseMessage(message);
		response.setErrorReason(message);
		return response;
	}
}
