/*
 * A CustomerRow that carries the text of an ordinary item row.
 */
package com.obvitro.upsalon.salon;

public class CustomerItem extends CustomerRow {
	public String text;
	
	public CustomerItem(String text){
		this.text = text;
	}

	
}
