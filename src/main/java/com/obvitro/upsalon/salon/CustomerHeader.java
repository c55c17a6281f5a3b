/*
 * A CustomerRow that carries the text of a header row, set in the constructor.
 */
package com.obvitro.upsalon.salon;

public class CustomerHeader extends CustomerRow {
	public String text;

	public CustomerHeader(String text) {
		this.text = text;
	}
}
