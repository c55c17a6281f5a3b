package welbenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The KIS module's static helpers. */
public class WelbeniaTest {

	/** mytest turns a byte's bits end for end. */
	@Test
	public void byteConversionReversesTheBits() {
		assertEquals((byte) 0x80, Welbenia.mytest((byte) 0x01));
		assertEquals((byte) 0x01, Welbenia.mytest((byte) 0x80));
		assertEquals((byte) 0xAC, Welbenia.mytest((byte) 0x35));
	}
}
