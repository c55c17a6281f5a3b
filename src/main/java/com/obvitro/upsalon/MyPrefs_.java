/*
 * Gives typed read and write access to one SharedPreferences file that holds the app's settings:
 * server choice, three printer setups (kitchen, receipt, order), signature pad, van server
 * connection, store and terminal identity, license and product keys, locale, and color theme. Each
 * reader on the outer class binds a fixed key to a default, so a read returns the stored value or
 * that default. Writes go through the nested editor returned by edit(), which uses the same key
 * strings but no defaults. Its queued values reach the file only when the editor's apply() is
 * called. The reader and the editor share only the preferences instance opened in the constructor.
 */
package com.obvitro.upsalon;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Every reader method builds a new field object on each call, so holding one is optional; it reads
 * the current stored value each time it is asked, not a snapshot taken at creation.
 */
public final class MyPrefs_ extends SharedPreferencesHelper {

    /**
     * Two instances built from contexts of the same app open the same named file, and Android
     * shares one SharedPreferences object per name within a process, so writes through either are
     * seen by both.
     */
    public MyPrefs_(Context context) {
        // MODE_PRIVATE makes the file readable only by this app. The name
        // "MyPrefs" must not change, or every stored setting reads back as its default.
        super(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE));
        this.context_ = context;
    }

    private Context context_;

    /**
     * Reads false until something writes this key, so a fresh install starts with the flag off.
     */
    public BooleanPrefField isRealServer() {
        return booleanField("isRealServer", false);
    }

    /**
     * An empty string is the "not set" value here and in most string settings below; callers must
     * treat "" as missing, because reads never return null for these keys.
     */
    public StringPrefField serverUrl() {
        return stringField("serverUrl", "");
    }

    public BooleanPrefField isRegPosInfo() {
        return booleanField("isRegPosInfo", false);
    }

    public BooleanPrefField isCheckPrintAtDine() {
        return booleanField("isCheckPrintAtDine", true);
    }

    public BooleanPrefField isKitchenPrintAtDine() {
        return booleanField("isKitchenPrintAtDine", true);
    }

    public StringPrefField kitchenPrinterModel() {
        return stringField("kitchenPrinterModel", "");
    }

    /**
     * IP address and port are two separate string keys per printer. Nothing here validates them,
     * so a port such as "9100" must be parsed by the caller, and "" must be handled before
     * parsing.
     */
    public StringPrefField kitchenPrinterIPIp() {
        return stringField("kitchenPrinterIPIp", "");
    }

    public StringPrefField kitchenPrinterIPPort() {
        return stringField("kitchenPrinterIPPort", "");
    }

    public StringPrefField kitchenPrinterBluetooth() {
        return stringField("kitchenPrinterBluetooth", "");
    }

    public StringPrefField kitchenPrinterUSBBaudRate() {
        return stringField("kitchenPrinterUSBBaudRate", "");
    }

    /**
     * The USB id defaults are non-empty strings, unlike the other printer fields. A read before
     * any write returns "1027", so code that checks for "" to detect an unset printer will not see
     * this key as unset.
     */
    public StringPrefField kitchenPrinterUSBVId() {
        return stringField("kitchenPrinterUSBVId", "1027");
    }

    /**
     * The default "24577" is stored as text; a caller that needs a number must parse it.
     * Integer.parseInt("24577") gives 24577, and any non-numeric stored value throws
     * NumberFormatException.
     */
    public StringPrefField kitchenPrinterUSBPId() {
        return stringField("kitchenPrinterUSBPId", "24577");
    }

    public StringPrefField kitchenPrinterPort() {
        return stringField("kitchenPrinterPort", "");
    }

    public StringPrefField kitchenPrinterSpeed() {
        return stringField("kitchenPrinterSpeed", "");
    }

    public BooleanPrefField isCheckPrintAtOther() {
        return booleanField("isCheckPrintAtOther", true);
    }

    public BooleanPrefField isKitchenPrintAtOther() {
        return booleanField("isKitchenPrintAtOther", true);
    }

    /**
     * The sync switch starts off; it is stored independently of lastSyncDate, so turning it on
     * does not reset the date.
     */
    public BooleanPrefField dataSync() {
        return booleanField("dataSync", false);
    }

    /**
     * -1 is returned until a value is written, which lets callers tell "never stored" from any
     * stored non-negative long, as long as nothing writes -1 itself.
     */
    public LongPrefField lastSyncDate() {
        return longField("lastSyncDate", (long) -1);
    }

    public BooleanPrefField isEnableSendingReceiptEMail() {
        return booleanField("isEnableSendingReceiptEMail", false);
    }

    public BooleanPrefField isEnableSignature() {
        return booleanField("isEnableSignature", true);
    }

    public StringPrefField signPadName() {
        return stringField("signPadName", "");
    }

    public StringPrefField signPadPortName() {
        return stringField("signPadPortName", "");
    }

    public StringPrefField signPadSpeed() {
        return stringField("signPadSpeed", "");
    }

    public StringPrefField vanName() {
        return stringField("vanName", "");
    }

    public StringPrefField vanServerPort() {
        return stringField("vanServerPort", "");
    }

    public StringPrefField vanServerIP() {
        return stringField("vanServerIP", "");
    }

    public StringPrefField vanAuthID() {
        return stringField("vanAuthID", "");
    }

    public StringPrefField posID() {
        return stringField("posID", "");
    }

    public StringPrefField terminalID() {
        return stringField("terminalID", "");
    }

    public StringPrefField storeCode() {
        return stringField("storeCode", "");
    }

    /**
     * Holds a list inside a single string. The separator and format are whatever the writer chose,
     * because this class reads and writes it only as opaque text.
     */
    public StringPrefField bluetoothDeviceList() {
        return stringField("bluetoothDeviceList", "");
    }

    public StringPrefField receiptPrinterModel() {
        return stringField("receiptPrinterModel", "");
    }

    public StringPrefField receiptPrinterIPIp() {
        return stringField("receiptPrinterIPIp", "");
    }

    public StringPrefField receiptPrinterIPPort() {
        return stringField("receiptPrinterIPPort", "");
    }

    public StringPrefField receiptPrinterBluetooth() {
        return stringField("receiptPrinterBluetooth", "");
    }

    /**
     * The receipt printer repeats the kitchen printer's key pattern and defaults, including the
     * same non-empty USB id strings, so the three printers read identically until configured.
     */
    public StringPrefField receiptPrinterUSBVId() {
        return stringField("receiptPrinterUSBVId", "1027");
    }

    public StringPrefField receiptPrinterUSBPId() {
        return stringField("receiptPrinterUSBPId", "24577");
    }

    public StringPrefField receiptPrinterUSBBaudRate() {
        return stringField("receiptPrinterUSBBaudRate", "");
    }

    public StringPrefField receiptPrinterPort() {
        return stringField("receiptPrinterPort", "");
    }

    public StringPrefField receiptPrinterSpeed() {
        return stringField("receiptPrinterSpeed", "");
    }

    public StringPrefField orderPrinterModel() {
        return stringField("orderPrinterModel", "");
    }

    public StringPrefField orderPrinterIPIp() {
        return stringField("orderPrinterIPIp", "");
    }

    public StringPrefField orderPrinterIPPort() {
        return stringField("orderPrinterIPPort", "");
    }

    public StringPrefField orderPrinterBluetooth() {
        return stringField("orderPrinterBluetooth", "");
    }

    /**
     * The order printer uses the same id defaults as the other two printers; changing one default
     * does not change the others because each is a separate literal.
     */
    public StringPrefField orderPrinterUSBVId() {
        return stringField("orderPrinterUSBVId", "1027");
    }

    public StringPrefField orderPrinterUSBPId() {
        return stringField("orderPrinterUSBPId", "24577");
    }

    public StringPrefField orderPrinterUSBBaudRate() {
        return stringField("orderPrinterUSBBaudRate", "");
    }

    public StringPrefField orderPrinterPort() {
        return stringField("orderPrinterPort", "");
    }

    public StringPrefField orderPrinterSpeed() {
        return stringField("orderPrinterSpeed", "");
    }

    public StringPrefField companyID() {
        return stringField("companyID", "");
    }

    /**
     * The license and product keys are stored as plain strings in the app's private preferences
     * file, with "" until set.
     */
    public StringPrefField licenseKey() {
        return stringField("licenseKey", "");
    }

    public StringPrefField productKey() {
        return stringField("productKey", "");
    }

    /**
     * A read before any write returns the literal "POS_MODE_COMMERCIAL". Code comparing this value
     * must match that exact spelling and case, because the string is compared as stored.
     */
    public StringPrefField posMODE() {
        return stringField("posMODE", "POS_MODE_COMMERCIAL");
    }

    /**
     * Country and language default to "US" and "ENG"; callers get these rather than "" on a fresh
     * install, so a locale check never sees them empty unless "" was written explicitly.
     */
    public StringPrefField country() {
        return stringField("country", "US");
    }

    public StringPrefField language() {
        return stringField("language", "ENG");
    }

    public StringPrefField telNumber() {
        return stringField("telNumber", "");
    }

    /**
     * The three background ints default to 0, 8 and 0 respectively. Each is read with getInt, so a
     * value written under the same key with another type would make the read throw
     * ClassCastException.
     */
    public IntPrefField backGround1() {
        return intField("backGround1", 0);
    }

    public IntPrefField backGround2() {
        return intField("backGround2", 8);
    }

    public IntPrefField backGround3() {
        return intField("backGround3", 0);
    }

    /**
     * The theme name defaults to "blueExt", so theme lookup always has a non-empty name until a
     * caller stores "".
     */
    public StringPrefField colorName() {
        return stringField("colorName", "blueExt");
    }

    /**
     * The index and value are two separate keys with no link enforced here; a caller that updates
     * one should write both through the same editor before apply(), so a reader never sees a
     * mismatched pair.
     */
    public StringPrefField downloadKeyIndex() {
        return stringField("downloadKeyIndex", "");
    }

    public StringPrefField downloadKeyValue() {
        return stringField("downloadKeyValue", "");
    }

    /**
     * Each call returns a new editor wrapping the same preferences file. Values put on it are
     * pending until its apply() runs, and an editor discarded without apply() leaves the file
     * unchanged.
     */
    public MyPrefsEditor_ edit() {
        return new MyPrefsEditor_(getSharedPreferences());
    }

    /**
     * The self-typed generic lets every put(...) return this editor, so writes chain, as in
     * edit().serverUrl().put(url).isRealServer().put(true).apply().
     */
    public static final class MyPrefsEditor_ extends EditorHelper<MyPrefsEditor_> {

        /**
         * Package-private, so code outside this package obtains an editor only through edit() and
         * cannot wrap an unrelated preferences file.
         */
        MyPrefsEditor_(SharedPreferences sharedPreferences_) {
            super(sharedPreferences_);
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isRealServer() {
            return booleanField("isRealServer");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> serverUrl() {
            return stringField("serverUrl");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isRegPosInfo() {
            return booleanField("isRegPosInfo");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isCheckPrintAtDine() {
            return booleanField("isCheckPrintAtDine");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isKitchenPrintAtDine() {
            return booleanField("isKitchenPrintAtDine");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterModel() {
            return stringField("kitchenPrinterModel");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterIPIp() {
            return stringField("kitchenPrinterIPIp");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterIPPort() {
            return stringField("kitchenPrinterIPPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterBluetooth() {
            return stringField("kitchenPrinterBluetooth");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterUSBBaudRate() {
            return stringField("kitchenPrinterUSBBaudRate");
        }

        /**
         * Writing "" here stores an empty string, not the default; the reader then returns ""
         * rather than "1027", because the default applies only when the key is absent.
         */
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterUSBVId() {
            return stringField("kitchenPrinterUSBVId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterUSBPId() {
            return stringField("kitchenPrinterUSBPId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterPort() {
            return stringField("kitchenPrinterPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> kitchenPrinterSpeed() {
            return stringField("kitchenPrinterSpeed");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isCheckPrintAtOther() {
            return booleanField("isCheckPrintAtOther");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isKitchenPrintAtOther() {
            return booleanField("isKitchenPrintAtOther");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> dataSync() {
            return booleanField("dataSync");
        }

        public LongPrefEditorField<MyPrefs_.MyPrefsEditor_> lastSyncDate() {
            return longField("lastSyncDate");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isEnableSendingReceiptEMail() {
            return booleanField("isEnableSendingReceiptEMail");
        }

        public BooleanPrefEditorField<MyPrefs_.MyPrefsEditor_> isEnableSignature() {
            return booleanField("isEnableSignature");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> signPadName() {
            return stringField("signPadName");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> signPadPortName() {
            return stringField("signPadPortName");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> signPadSpeed() {
            return stringField("signPadSpeed");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> vanName() {
            return stringField("vanName");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> vanServerPort() {
            return stringField("vanServerPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> vanServerIP() {
            return stringField("vanServerIP");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> vanAuthID() {
            return stringField("vanAuthID");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> posID() {
            return stringField("posID");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> terminalID() {
            return stringField("terminalID");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> storeCode() {
            return stringField("storeCode");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> bluetoothDeviceList() {
            return stringField("bluetoothDeviceList");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterModel() {
            return stringField("receiptPrinterModel");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterIPIp() {
            return stringField("receiptPrinterIPIp");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterIPPort() {
            return stringField("receiptPrinterIPPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterBluetooth() {
            return stringField("receiptPrinterBluetooth");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterUSBVId() {
            return stringField("receiptPrinterUSBVId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterUSBPId() {
            return stringField("receiptPrinterUSBPId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterUSBBaudRate() {
            return stringField("receiptPrinterUSBBaudRate");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterPort() {
            return stringField("receiptPrinterPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> receiptPrinterSpeed() {
            return stringField("receiptPrinterSpeed");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterModel() {
            return stringField("orderPrinterModel");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterIPIp() {
            return stringField("orderPrinterIPIp");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterIPPort() {
            return stringField("orderPrinterIPPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterBluetooth() {
            return stringField("orderPrinterBluetooth");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterUSBVId() {
            return stringField("orderPrinterUSBVId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterUSBPId() {
            return stringField("orderPrinterUSBPId");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterUSBBaudRate() {
            return stringField("orderPrinterUSBBaudRate");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterPort() {
            return stringField("orderPrinterPort");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> orderPrinterSpeed() {
            return stringField("orderPrinterSpeed");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> companyID() {
            return stringField("companyID");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> licenseKey() {
            return stringField("licenseKey");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> productKey() {
            return stringField("productKey");
        }

        /**
         * Stores any string; nothing here restricts the mode to known values, so a caller writing
         * a misspelled mode is read back unchanged instead of falling back to the default.
         */
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> posMODE() {
            return stringField("posMODE");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> country() {
            return stringField("country");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> language() {
            return stringField("language");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> telNumber() {
            return stringField("telNumber");
        }

        /**
         * Int editor fields use putInt; a value written here must match the reader's intField type
         * for backGround1, or reads of that key throw ClassCastException.
         */
        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> backGround1() {
            return intField("backGround1");
        }

        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> backGround2() {
            return intField("backGround2");
        }

        public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> backGround3() {
            return intField("backGround3");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> colorName() {
            return stringField("colorName");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> downloadKeyIndex() {
            return stringField("downloadKeyIndex");
        }

        /**
         * Last accessor; any new setting needs both a reader on the outer class with its default
         * and a matching editor accessor here with the same key string.
         */
        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> downloadKeyValue() {
            return stringField("downloadKeyValue");
        }
    }
}
