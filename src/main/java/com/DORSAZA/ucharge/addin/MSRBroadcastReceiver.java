/*
 * Receives broadcasts from the card reader service, strips the service prefix from the action, and
 * calls one abstract callback per recognised event. Before each callback it stores the intent's
 * response, args bundle and message, so subclasses can read them through the getters inside the
 * callback. Track data is stored only for the card-swiped action, and the three separate tracks
 * only for the other swipe action. Fields not set by the current action keep their values from
 * earlier broadcasts.
 */
package com.DORSAZA.ucharge.addin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Subclasses implement the seven callbacks and read the stored values through the getters from
 * within them.
 */
public abstract class MSRBroadcastReceiver extends BroadcastReceiver{

    private Bundle mSRInformation;
    private String mSRMessage;
    private AuthResponse mResponse;
    private String track1;
    private String track2;
    private String track3;
    private String trackData;
    
    @Override
    public void onReceive(Context context, Intent intent){
        Log.i("MSR Receiver", "BR received " + intent.getAction());
        // A null result means the action lacks the service prefix, and such broadcasts are skipped
        // entirely.
        String action = translateAction(intent.getAction()); 
        if(action != null){
            // These three fields are overwritten for every prefixed action and become null when
            // the intent lacks the extra.
            mResponse = (AuthResponse) intent.getParcelableExtra("response");
            mSRInformation = intent.getBundleExtra("args");
            mSRMessage = intent.getStringExtra("message");
            
            if (action.equals(MSRService.BR_ACTION_CARDSWIPED)) {
                // The card-swiped broadcast must carry an args bundle, because it is read here
                // without a null check.
                trackData = mSRInformation.getString("trackdata");
                // A message inside the bundle replaces the intent-level message read above.
                if (mSRInformation.getString("message") != null)
                    mSRMessage = mSRInformation.getString("message");
            
                onMSRCardSwipedReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_SWIPE)) {
            
                onMSRStartReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_NOTIFICATION)) {
                
                onMSRNotificationReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_TRANSACTION_OK)) {
                
                onMSRTransactionSuccessReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_TRANSACTION_ERR)) {
                
                onMSRTransactionErrorReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_TIMEOUT)) {
                
                onMSRTransactionTimeoutReceived();
                
            } else if(action.equals(MSRService.BR_ACTION_WS_SWIPE)) {
                
                // These fields change only on this action, so after other actions the getters
                // still return the last swipe's tracks.
                track1 = intent.getStringExtra("track1");
                track2 = intent.getStringExtra("track2");
                track3 = intent.getStringExtra("track3");
                
                onWSMSRSwipeReceived();
                
            }else {
                // A prefixed action with an unknown suffix only logs and calls no callback.
                Log.e("Service", "Response of Error\r\n");
            }
        }
    }  
    
    
    // *********************************************************************
    // getters
    // *********************************************************************
    public Bundle getMSRInformation() {
        return mSRInformation;
    }

    public String getMSRMessage() {
        return mSRMessage;
    }
    
    public String getMSRTrackData() {
        return trackData;
    }
    

    public AuthResponse getResponse() {
        return mResponse;
    }
    
    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }
   
    
    // *********************************************************************
    // abstract methods
    // *********************************************************************
    public abstract void onMSRStartReceived();
    
    public abstract void onMSRCardSwipedReceived();
   
    public abstract void onMSRNotificationReceived();
   
    public abstract void onMSRTransactionSuccessReceived();

    public abstract void onMSRTransactionErrorReceived();
    
    public abstract void onMSRTransactionTimeoutReceived();
    
    public abstract void onWSMSRSwipeReceived();
    
    
    // *********************************************************************
    // private methods
    // *********************************************************************
    // Strips the MSR service package prefix; returns null for actions from elsewhere.
    private String translateAction(String action) {
        String s = null;
        // The action must be non-null because startsWith is called on it, and a value such as the
        // prefix followed by unimagok yields unimagok.
        if (action.startsWith(MSRService.SERVICE_PACKAGE_NAME)) 
            s = action.substring(MSRService.SERVICE_PACKAGE_NAME.length(), action.length());
        return s;
    }
    
}
