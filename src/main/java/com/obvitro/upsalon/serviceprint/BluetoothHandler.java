/*
 * Receives events from a WoosimService through an Android Handler and turns them into toasts or,
 * after a magnetic stripe read, into a Bundle of three track strings passed to an optional
 * callback. The constructor builds the service around mHandler, so each message the service posts
 * comes back through handleMessage on the handler's thread. The static helpers read the same
 * Bundle keys back, and getCardNo rebuilds a track string from the first two tracks for
 * CardParser.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CardParser;
import com.obvitro.upsalon.util.ICallback;
import com.woosim.printer.WoosimService;

public class BluetoothHandler {
    public static final int MESSAGE_DEVICE_NAME = 1;
    public static final int MESSAGE_TOAST = 2;
    public static final int MESSAGE_READ = 3;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    public static final String TRACK_DATA1 = "track_data1";
    public static final String TRACK_DATA2 = "track_data2";
    public static final String TRACK_DATA3 = "track_data3";
    String TAG = "BluetoothMSR";
    private WoosimService mWoosim = null;
    private Context ctx;
    /**
     * Optional; it stays null with the one-argument constructor, and then successful reads produce
     * no Bundle.
     */
    private ICallback<Bundle> cardDataCallBack;

    public BluetoothHandler(Context ctx) {
        this.ctx = ctx;
        // mHandler is a field initializer, and Java runs those before the constructor body, so it
        // is already non-null when passed here.
        mWoosim = new WoosimService(mHandler);
    }
    
    public BluetoothHandler(Context ctx, ICallback<Bundle> callBack){
    	this(ctx);    	
    	// Delegates first so mWoosim exists before the callback is stored.
    	this.cardDataCallBack = callBack;    	
    }
    
    Thread thread = new Thread(new Runnable(){
    	@Override
    	public void run() {    		
    	}
    });
    

    // The Handler that gets information back from the WoosimService
    public final Handler mHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so handleMessage and the toasts run on that thread; construct this class on a
        // thread that has a Looper, such as the main thread.
        @Override
        public void handleMessage(Message msg) {        	
            switch (msg.what) {
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                String mConnectedDeviceName = msg.getData().getString(
                        DEVICE_NAME);
                Toast.makeText(ctx, "Connected to "
                        + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(ctx, msg.getData().getString(
                        TOAST), Toast.LENGTH_SHORT).show();
                break;
            case MESSAGE_READ:
                // Raw bytes arrive in obj with their count in arg1 and are handed back to the
                // service to decode.
                mWoosim.processRcvData((byte[]) msg.obj, msg.arg1);
                break;
            // printer message
            case WoosimService.MESSAGE_PRINTER:
                switch (msg.arg1) {
                // magnetic stripe read result
                case WoosimService.MSR:
                    Log.d(TAG, "MSR");

                    // arg2 carries the read status; zero means the read failed, so a toast is
                    // shown and no Bundle is sent.
                    if(msg.arg2 == 0){
                        Toast.makeText(ctx, "MSR reading failure",
                            Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // obj holds one byte array per track at indexes 0 to 2, decoded with the
                    // platform default charset; a missing track stays an empty string, so the
                    // Bundle always carries all three keys.
                    byte[][] track = (byte[][])msg.obj;
                    String track1 = "";
                    String track2 = "";
                    String track3 = "";

                    if(track[0]!=null){
                        track1 = new String(track[0]);
                    }

                    if(track[1]!=null){
                        track2 = new String(track[1]);
                    }

                    if(track[2]!=null){
                    	track3 = new String(track[2]);
                    }
                    DefaultApp.setBlueToothMSRStart();
                    if(cardDataCallBack != null){
                    	Bundle carddata = new Bundle();
                    	carddata.putString(TRACK_DATA1, track1);
                    	carddata.putString(TRACK_DATA2, track2);
                    	carddata.putString(TRACK_DATA3, track3);
                    	// Exceptions from the callback are printed and swallowed so they don't
                    	// escape the message loop.
                    	try {
							cardDataCallBack.call(carddata);
						} catch (Exception e) {							
							e.printStackTrace();
						}
                    }
                    break;
                }
                // Printer messages whose arg1 is not MSR reach this break without doing anything.
                break;
            }
        }
    };
    
    /**
     * Builds "%" + track1 + "?;" + track2 + "?" with each present track trimmed, so " ABC " and
     * "123" give "%ABC?;123?", and returns what CardParser reports from get_PAN for it. With both
     * tracks absent the parser gets an empty string; track 3 is never used.
     */
    public static String getCardNo(Bundle bundle){
    	String trackdata1 = bundle.getString(TRACK_DATA1);
    	String trackdata2 = bundle.getString(TRACK_DATA2);
    	String trackData = "";
    	if (trackdata1 != null){
			if (trackdata2 != null) {
				trackData = "%" + trackdata1.trim() + "?;"	+ trackdata2.trim() + "?";
			} else {
				if (trackdata2 == null) {
					trackData = "%" + trackdata1.trim() + "?;"	+ trackdata2 + "?";
				}
			}

		}
		if (trackdata1 == null) {
			if (trackdata2 != null) {
				trackData = "%" + trackdata1 + "?;" + trackdata2.trim() + "?";
			}
		}
		CardParser cardParser = new CardParser();
		cardParser.ParseAllTracks(trackData);
		return cardParser.get_PAN();
    }
    
    /**
     * Returns null when the key is absent, as with a Bundle not built by handleMessage.
     */
    public static String getTrack1(Bundle bundle){
    	return bundle.getString(TRACK_DATA1);    	
    }
    
    public static String getTrack2(Bundle bundle){
    	return bundle.getString(TRACK_DATA2);    	
    }
    
    public static String getTrack3(Bundle bundle){
    	return bundle.getString(TRACK_DATA3);    	
    }

}
