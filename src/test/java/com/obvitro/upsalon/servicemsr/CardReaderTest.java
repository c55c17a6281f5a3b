package com.obvitro.upsalon.servicemsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.util.DeviceController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Card reading: the keyboard-wedge reader (tracks typed into a field) and the Bluetooth printer's reader. */
@RunWith(AppTestRunner.class)
public class CardReaderTest {

	private static final String SWIPE = "%B9410123412341234^KIM/MINSU^2712101000?\n;9410123412341234=2712101000?\n";

	@After
	public void close() {
		AppDriver.close();
	}

	/** Types the text into the field as the reader (a keyboard) does; a new line is the Enter key. */
	private static void swipe(EditText field, String text) {
		KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
		for (char c : text.toCharArray()) {
			if (c == '\n') {
				field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
				continue;
			}
			for (KeyEvent e : keys.getEvents(new char[] { c })) field.dispatchKeyEvent(e);
		}
	}

	@Test
	public void swipedTracksAreKeptEncryptedAndShownMasked() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(a);
		TextView shown = new TextView(a);
		DeviceController dc = DeviceController.getInstance();

		// Credit (card tender): track 2 gives the card number and the rest after '='.
		new CardReader(a, DefaultApp_.getInstance()).start(field, shown, CardReader.CardReadOption.CREDIT);
		swipe(field, SWIPE);
		assertEquals("9410123412341234", dc._track2.getCardNo());
		assertEquals("2712101000", dc._track2.getUnKnown());
		assertEquals("94101234****1234", shown.getText().toString());

		// Cash receipt: track 1 gives the card number and owner; track 2's number goes to track 1's place.
		field = new EditText(a);
		new CardReader(a, DefaultApp_.getInstance()).start(field, shown, CardReader.CardReadOption.CASH);
		swipe(field, SWIPE);
		assertEquals("KIM/MINSU", dc._track1.getOwner());
		assertEquals("9410123412341234", dc._track1.getCardNo());
		assertEquals("", dc._track2.getCardNo());
		assertFalse("kept encrypted", dc._track1.cardNo.contains("9410"));

		// Member card: track 3 is shown as it is read.
		field = new EditText(a);
		new CardReader(a, DefaultApp_.getInstance()).start(field, shown, CardReader.CardReadOption.MEMBER);
		swipe(field, ";0012345678?\n");
		assertEquals("0012345678", shown.getText().toString());
	}

	/** The same card number kept twice does not give the same text, and each reads back. */
	@Test
	public void sameCardNumberIsNotKeptAsTheSameText() {
		String first = SecureService.encrypt("9410123412341234");
		String second = SecureService.encrypt("9410123412341234");
		assertNotEquals(first, second);
		assertEquals("9410123412341234", SecureService.decrypt(first));
		assertEquals("9410123412341234", SecureService.decrypt(second));
	}

	@Test
	public void bluetoothReaderTracksGiveTheCardNumber() {
		Bundle both = new Bundle();
		both.putString(BluetoothHandler.TRACK_DATA1, "B9410123412341234^KIM/MINSU^2712101000 ");
		both.putString(BluetoothHandler.TRACK_DATA2, "9410123412341234=2712101000 ");
		assertEquals("9410123412341234", BluetoothHandler.getCardNo(both));

		Bundle track2Only = new Bundle();
		track2Only.putString(BluetoothHandler.TRACK_DATA2, "5500005555555559=2712");
		assertEquals("5500005555555559", BluetoothHandler.getCardNo(track2Only));

		Bundle track1Only = new Bundle();
		track1Only.putString(BluetoothHandler.TRACK_DATA1, "B371449635398431^LEE/J^2712101");
		assertEquals("371449635398431", BluetoothHandler.getCardNo(track1Only));
	}
}
