/*
 * Holds the values of one credit card tender: amounts, codes, track and signature data, date and
 * transaction type. It exposes them through the ICreditCardTenderInfo getters and sets them
 * through plain setters. It is Parcelable so it can pass between Android components. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back through readFromParcel in that same order.
 */
package com.DORSAZA.ucharge.addin;

import android.os.Parcel;
import android.os.Parcelable;

import com.DORSAZA.ucharge.addin.tender.Enums;
import com.DORSAZA.ucharge.addin.tender.creditcard.ICreditCardTenderInfo;

import java.util.Date;

public class CCPaymentData implements ICreditCardTenderInfo, Parcelable {
    private Object _signatureData;
    private String _trackData;
    private String _actionCode;
    private String _currencyCode;
    private String _preApprovalCode;
    private String _refNum;
    private float _taxAmount;
    private float _tenderAmount;
    private float _tipAmount;
    private Date _transactionDate;
    private Enums.TransactionType _transactionType;

    public CCPaymentData() {
        super();
    }

    
    /**
     * Rebuilds an instance from a parcel that writeToParcel filled, so the read order lines up
     * with the write order.
     */
    public CCPaymentData(Parcel p)
    {
        readFromParcel(p);
    }
    
    @Override
    public String getActionCode() {

        return _actionCode;
    }

    @Override
    public String getCurrencyCode() {

        return _currencyCode;
    }
    
    @Override
    public String getPreApprovalCode() {
        return _preApprovalCode;    
    }

    @Override 
    public String getRefNum() {
        return _refNum;
    }
    
    @Override 
    public float getTaxAmount() {
        return _taxAmount;
    }
    
    @Override 
    public float getTenderAmount() {
        return _tenderAmount;
    }
    
    @Override 
    public float getTipAmount() {
        return _tipAmount;
    }
    
    @Override 
    public Date getTransactionDate() {
        return _transactionDate;
    }
    
    @Override 
    public Enums.TransactionType getTransactionType() {
        return _transactionType;
    }
    
    @Override 
    public Object getSignatureData() {
        return _signatureData;
    }
    
    @Override
    public String getTrackData(){
        return  _trackData;
    }
    
    
    //Setters
    public void setSignatureData(Object signatureData){
        _signatureData = signatureData;
    }
    
    public void setTrackData(String trackData){
        _trackData = trackData;
    }
    
    public void setActionCode(String value){
        _actionCode = value;
    }
    
    public void setCurrencyCode(String value){
        _currencyCode = value;
    }
    
    public void setPreApprovalCode(String value){
        _preApprovalCode = value;     
    }
    
    public void setRefNum(String value){
        _refNum = value;
    }
    
    public void setTaxAmount(float value){
        _taxAmount = value;
    }
    
    public void setTenderAmount(float value){
        _tenderAmount = value;
    }
    
    public void setTipAmount(float value){
        _tipAmount = value;
    }
    
    public void setTransactionDate(Date value) {
        _transactionDate = value;
    }
    
    public void setTransactionType(Enums.TransactionType value) {
        _transactionType = value;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order in one
     * method without the other shifts every later value into the wrong field.
     */
    public void readFromParcel(Parcel in) {
        // A null loader makes Parcel fall back to its default class loader when it rebuilds the
        // signature object.
        this._signatureData = in.readValue(null);
        this._trackData = in.readString();
        this._actionCode = in.readString();
        this._currencyCode = in.readString();
        this._preApprovalCode = in.readString();
        this._refNum = in.readString();
        this._taxAmount = in.readFloat();
        this._tenderAmount = in.readFloat();
        this._tipAmount = in.readFloat();
        // The date was written with writeValue, which tags its type, so it comes back through
        // readValue and a cast, and a null date returns as null.
        this._transactionDate = (Date)in.readValue(Date.class.getClassLoader());
        this._transactionType = (Enums.TransactionType)in.readValue(Enums.TransactionType.class.getClassLoader());
        
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each write here must stay paired with the read in the same position in readFromParcel.
        out.writeValue(this._signatureData);
        out.writeString(this._trackData);
        out.writeString(this._actionCode);
        out.writeString(this._currencyCode);
        out.writeString(this._preApprovalCode);
        out.writeString(this._refNum);
        out.writeFloat(this._taxAmount);
        out.writeFloat(this._tenderAmount);
        out.writeFloat(this._tipAmount);
        out.writeValue(this._transactionDate);
        out.writeValue(this._transactionType);
    }
    
    /**
     * Android finds this static field by name to rebuild instances from a parcel, and newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<CCPaymentData> CREATOR = new Parcelable.Creator<CCPaymentData>() 
    {      
    public CCPaymentData createFromParcel(Parcel in) 
    {            
        return new CCPaymentData(in);        
    }        
    
    public CCPaymentData[] newArray(int size) 
    {            
        return new CCPaymentData[size];
    }    
};

}
