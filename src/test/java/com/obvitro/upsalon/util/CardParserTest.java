/*
 * Checks CardParser on stripe strings and card numbers, reusing one instance with Clear between
 * parses. Parsed fields are read through getters after ParseAllTracks.
 */
package com.obvitro.upsalon.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Magnetic stripe track parsing, masking and card brands. */
public class CardParserTest {

	@Test
	public void tracksGiveNumberHolderExpiryAsMmyyAndServiceCode() {
		CardParser p = new CardParser();
		// The return is 1 for track 1 alone, 3 for both tracks and 0 for no tracks.
		assertEquals(1, p.ParseAllTracks("%B4111111111111111^DOE/JOHN^2512101123?"));
		assertEquals("4111111111111111", p.get_PAN());
		assertEquals("DOE/JOHN", p.get_AccountHolderName());
		// The stripe's "2512" comes back as "1225", month first.
		assertEquals("1225", p.get_ExpDate());
		assertEquals("101", p.get_ServiceCode());

		// Both tracks: track 2 is read last and its number and expiry win.
		p.Clear();
		assertEquals(3, p.ParseAllTracks("%B4111111111111111^DOE/JOHN^2512101?;5500005555555559=2703201?"));
		assertEquals("5500005555555559", p.get_PAN());
		assertEquals("0327", p.get_ExpDate());
		assertEquals("201", p.get_ServiceCode());

		p.Clear();
		// With no track markers nothing is parsed and the number getter gives an empty string, not
		// null.
		assertEquals(0, p.ParseAllTracks("no card data"));
		assertEquals("", p.get_PAN());
	}

	@Test
	public void maskingAndBrands() {
		CardParser p = new CardParser();
		// Sixteen digits keep the first six and last four, with six X between.
		assertEquals("411111XXXXXX1111", p.MaskCardNo("4111111111111111"));
		// Fourteen digits are returned unmasked.
		assertEquals("12345678901234", p.MaskCardNo("12345678901234"));
		assertEquals("", p.MaskCardNo(null));

		assertEquals("Visa", p.numToComp("4111111111111111"));
		// A leading 4 with twelve digits is not Visa: the brand depends on length as well as
		// prefix.
		assertEquals("Unknown", p.numToComp("411111111111"));
		assertEquals("Master", p.numToComp("5500005555555559"));
		assertEquals("American Express", p.numToComp("371449635398431"));
		assertEquals("Discover", p.numToComp("6011000990139424"));
		assertEquals("Diners club", p.numToComp("38520000023237"));
		// Both numbers start with 38, so digits after the prefix decide between Diners club and
		// Carte Blanche.
		assertEquals("Carte Blanche", p.numToComp("38900000000000"));
		assertEquals("JCB", p.numToComp("213100000000000"));
	}
}
