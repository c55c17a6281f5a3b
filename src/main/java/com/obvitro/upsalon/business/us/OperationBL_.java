/*
 * Creates a new OperationBL with preferences bound on each getInstance_ call, apart from the
 * shared singleton; rebind swaps the context and rebuilds myPrefs from it.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.MyPrefs_;

public final class OperationBL_ extends OperationBL {
	private Context context_;

	private OperationBL_(Context context) {
		super(context);
		context_ = context;
		init_();
	}

	public static OperationBL_ getInstance_(Context context) {
		return new OperationBL_(context);
	}

	 private void init_() {
		 myPrefs = new MyPrefs_(context_);
  }
	 
	 public void rebind(Context context) {
		 context_ = context;
		    init_();
		  }


	

}
