/*
 * Shows a signature dialog that draws points sent from a sign pad into one of two views, chosen by
 * the VAN type that DeviceController reports, and turns the finished drawing into VAN-specific
 * sign data. Pad code calls drawSign and clearSign, which run on the UI thread. finishSign, or the
 * OK button, then runs processSign, clears the view, sends the pad a cancel message, reports OK or
 * CANCEL through DoCallback and dismisses. Results reach the rest of the app through
 * DeviceController fields, so the callback is issued only after they are set.
 */
package com.obvitro.upsalon.servicesign;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvilix.svksign.AndroidBmpUtil_1Bit;
import com.calvilix.svksign.SignView;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.servicevan.ReqJTNET;
import com.obvitro.upsalon.servicevan.ReqKCP;
import com.obvitro.upsalon.servicevan.ReqDranodex;
import com.obvitro.upsalon.servicevan.ReqCalviLix;
import com.obvitro.upsalon.servicevan.VanIf;
import com.obvitro.upsalon.util.BmpUtils;
import com.obvitro.upsalon.util.DeviceController;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.FileUtils;

@EFragment(R.layout.sign_fragment)
public class SignDialogFragment extends DialogFragment {

    private static final String TAG = "SignDialogFragment";

    @App DefaultApp mAppInstance;

    @ViewById public SignViewImage signViewImage;
    @ViewById public SignView signViewCalvilix;
    @ViewById public ViewGroup signViewGroup;
    @ViewById TextView title;
    @ViewById Button signOk;
    @ViewById Button signCancel;

    /**
     * Guards finishSign so that a second call does nothing. init resets it when the views are
     * bound, and the Cancel button never sets it.
     */
    boolean bSignFinish = false;

    /**
     * Set by processSign: false when the sign data could not be built or stored.
     */
    private boolean bSignProcessed = false;

    private DeviceController _deviceCtrl;

    /**
     * The number the customer typed on the pad in the cash flow, set by the pad's reader thread.
     */
    private volatile String padNumber;

    /**
     * Optional listener. With none set, doCallback does nothing.
     */
    private DoCallback signDialogCallback;

    public interface DoCallback {
        void callback(List<Object> params);
    }

    public void setCallback(DoCallback cb) {
        this.signDialogCallback = cb;
    }

    /**
     * The callback gets a list holding "OK" or "CANCEL"; after a number typed on the pad, "OK" is
     * followed by that number.
     */
    private void doCallback(String result) {
        if (this.signDialogCallback != null) {
            List<Object> params = new ArrayList<Object>();
            params.add(result);
            // The number is added only with OK, so a cancel never carries it: for example [OK,
            // 1234] versus [CANCEL].
            if (padNumber != null && result.equals("OK"))
                params.add(padNumber);
            this.signDialogCallback.callback(params);
        }
    }

    public void setPadNumber(String number) {
        padNumber = number;
    }

    @AfterInject
    public void initAfterInjection(){
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    @AfterViews
    public void init() {
        // Back key and outside touches cannot close the dialog, so it ends only through the
        // buttons or finishSign.
        this.setCancelable(false);

        _deviceCtrl = DeviceController.getInstance();

        bSignFinish = false;

        VanIf vanIf = _deviceCtrl.getVanIf();

        // ImageView, StarView 중 하나는 안보이게 함
        if(vanIf instanceof ReqCalviLix) {
            // stargate 의 경우
            signViewImage.setVisibility(View.GONE);

        } else {
            // stargate 가 아닌 경우
            signViewCalvilix.setVisibility(View.GONE);
        }

        signOk.setFocusable(false);
        signCancel.setFocusable(false);
    }

    /**
     * Draws a single pad point and may be called from any thread, since the work is posted to the
     * UI thread. Only this overload sends Initech pads to touchPointInitech.
     */
    @UiThread
    public void drawSign(int posX, int posY) {
        Log.i(TAG, "1-drawSign");

        VanIf vanIf = _deviceCtrl.getVanIf();
        SignServiceIF signService = _deviceCtrl.getSignpadService();
        if(vanIf instanceof ReqCalviLix) {
            // stargate 의 경우
            signViewCalvilix.touchPoint(posX, posY);
        } else {
            if(signService instanceof SignServiceInitech) {
                // Initech 의 경우에
                signViewImage.touchPointInitech(posX, posY);
            } else {
                // stargate, initech 가 아닌 경우
                signViewImage.touchPoint(posX, posY);
            }
        }
    }

    /**
     * Draws a segment from start to end. Both branches use the plain four-argument touchPoint.
     */
    @UiThread
    public void drawSign(int startX, int startY, int endX, int endY) {
        Log.i(TAG, "1-drawSign");

        VanIf vanIf = _deviceCtrl.getVanIf();
        if(vanIf instanceof ReqCalviLix) {
            // stargate 의 경우
            signViewCalvilix.touchPoint(startX, startY, endX, endY);
        } else {
            // stargate 가 아닌 경우
            signViewImage.touchPoint(startX, startY, endX, endY);
        }
    }

    /**
     * Replaces the visible canvas with a blank 256 by 128 image, the same reset that finishSign
     * does.
     */
    @UiThread
    public void clearSign() {
        VanIf vanIf = _deviceCtrl.getVanIf();
        if(vanIf instanceof ReqCalviLix) {
            // stargate 의 경우
            signViewCalvilix.newImage(256, 128);

        } else {
            // stargate 가 아닌 경우
            signViewImage.newImage(256, 128);
        }
    }

    /**
     * Sets the sign data for the current VAN on DeviceController and writes SignImage.bmp to app
     * storage. Dranodex gets nothing from this method.
     */
    public void processSign() {
        BmpUtils bmpUtils = new BmpUtils();
        // Set before the branches, so VANs that return early count as processed. Only an exception
        // clears it.
        bSignProcessed = true;
        try{
            VanIf vanIf = _deviceCtrl.getVanIf();
            if(vanIf instanceof ReqJTNET) {
                _deviceCtrl._signImageByte = new byte[1024];
                _deviceCtrl._signImageByte = bmpUtils.getMonoBmpBytesByJTNET(signViewImage.mBitmap);

            } else if(vanIf instanceof ReqKCP) {
                _deviceCtrl._signImageByte = bmpUtils.makeKCPSignData(signViewImage.mBitmap);

            } else if(vanIf instanceof ReqCalviLix){
                // The drawing cache exposes the CalviLix view's current pixels as a Bitmap.
                signViewCalvilix.setDrawingCacheEnabled(true);
                Bitmap bmp = signViewCalvilix.getDrawingCache();
                // CalviLix gets a header-less string plus a mono BMP file, then returns. The shared
                // file write below reads signViewImage, which is hidden for CalviLix.
                _deviceCtrl._signImageStringForCalviLix = doItBitmap(bmp);
                _deviceCtrl._signImageFile = getActivity().getFileStreamPath("SignImage.bmp");
                FileUtils.writeByteArrayToFile(_deviceCtrl._signImageFile, bmpUtils.getMonoBmpBytes(bmp));
                Log.i(TAG, "MONO BYTES:" + _deviceCtrl._signImageByte.length);
                signViewCalvilix.setDrawingCacheEnabled(false);
                return;
            } else if(vanIf instanceof ReqDranodex) {
                // Dranodex returns with bSignProcessed still true, so finishSign reports OK
                // although nothing is set here.
                return;
            } else {
                _deviceCtrl._signImageByte = bmpUtils.getMonoBmpBytes(signViewImage.mBitmap);
            }

            // JTNET, KCP and any other non-CalviLix VAN reach here. The file holds a plain mono
            // BMP of signViewImage, whatever format went into _signImageByte.
            _deviceCtrl._signImageFile = getActivity().getFileStreamPath("SignImage.bmp");
            FileUtils.writeByteArrayToFile(_deviceCtrl._signImageFile, bmpUtils.getMonoBmpBytes(signViewImage.mBitmap));
            Log.i(TAG, "MONO BYTES:" + _deviceCtrl._signImageByte.length);

        }catch (Exception e){
            // Any exception while building or writing the data makes finishSign report CANCEL
            // instead of OK.
            bSignProcessed = false;
            Log.e(TAG, "processSign failed", e);
        }
    }

    /**
     * Builds the CalviLix sign string. The drawing is scaled to 128 by 48 (126+2 by 46+2), merged
     * with a blank white 128 by 64 bitmap and encoded without a BMP header. It returns an empty
     * string when the input is null, when checkbitmap rejects the encoding, or when encoding
     * throws, so an empty result means no usable signature.
     */
    private String doItBitmap(Bitmap bmp) {
        Bitmap bitmap = bmp;
        AndroidBmpUtil_1Bit bmpUtil;

        String strSignData = "";
        int minW=126, minH=46;
        boolean bSuccess = false;

        if(bitmap != null)
        {
            bmpUtil = new AndroidBmpUtil_1Bit();

            // Passing true turns on filtering while scaling.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    minW + 2,
                    minH + 2,
                    true );//temporary holds Bitmap object

            Bitmap mBlankBitmap = bmpUtil.createBlankWhiteBitmap(128, 64);
            bitmap = bmpUtil.mergeBitmap(mBlankBitmap, bitmap);

            try
            {
                strSignData = bmpUtil.bmpData_NoHeader(bitmap);
                bSuccess = bmpUtil.checkbitmap(strSignData);

                if(!bSuccess)
                {
                    strSignData = "";
                }
            }
            catch(Exception ex)
            {
                strSignData = "";
                Log.e("svksign", "Exception: " + ex.toString());
            }
        }

        return strSignData;
    }

    @UiThread
    public void finishSign() {
        // Only the first call does the work. Later calls, from the pad or the OK button, are
        // ignored until init runs again.
        if(!bSignFinish) {
            bSignFinish = true;
            // Must run before the view is cleared, because processSign reads the bitmap that
            // newImage replaces.
            processSign();

            VanIf vanIf = _deviceCtrl.getVanIf();
            if (vanIf instanceof ReqCalviLix) {
                // stargate 의 경우
                signViewCalvilix.newImage(256, 128);

            } else {
                // stargate 가 아닌 경우
                signViewImage.newImage(256, 128);
            }

            SignServiceIF service = _deviceCtrl.getSignpadService();
            // The pad service gets the cancel message on success as well as on failure.
            service.sendOnCancelMessage();

            // For example, an exception in processSign leaves bSignProcessed false, and the
            // callback receives [CANCEL].
            doCallback(bSignProcessed ? "OK" : "CANCEL");

            this.dismiss();
        }
    }

    @Click(R.id.signOk)
    public void onClickSignOk() {
        finishSign();
    }

    @Click(R.id.signCancel)
    public void onClickSignCancel() {
        // Unlike finishSign, this skips processSign and leaves bSignFinish unset. No sign data is
        // stored, and the callback gets only CANCEL.
        doCallback("CANCEL");

        SignServiceIF service = _deviceCtrl.getSignpadService();
        service.sendOnCancelMessage();

        this.dismiss();
    }
}
