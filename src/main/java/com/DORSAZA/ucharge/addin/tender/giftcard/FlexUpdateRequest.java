/*
 * Bundles a card number, a nested FlexCustomerInfo record, and a set of string credentials and ids
 * into one object that Android can pass between components as a Parcelable. The no-argument
 * constructor builds a blank request whose fields all hold values. The Parcel constructor rebuilds
 * a request through readFromParcel. The accessors named CustomerInfo_ forward straight to the
 * nested record and share its state instead of keeping copies. writeToParcel and readFromParcel
 * must use the same field order, because a Parcel is read back by position.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

public class FlexUpdateRequest implements Parcelable{
    private String cardNumber;
    /**
     * Backing store for every CustomerInfo_ accessor. Those accessors dereference it, so it must
     * be non-null when they are called. The default constructor sets it, but
     * setFlexCustomerInfo(null) would clear it, and that null would then be carried through the
     * parcel.
     */
    private FlexCustomerInfo flexCustomerInfo;
    private String userName;
    private String passWord;
    private String key;
    /**
     * These request-level ids are strings and are separate from the int corporate and merchant ids
     * inside flexCustomerInfo; nothing in this class keeps the two sets in step.
     */
    private String corporateId;
    private String merchantId;
    private String terminalId;

    /**
     * Delegates to readFromParcel, so the parcel must be positioned at data that writeToParcel
     * produced.
     */
    public FlexUpdateRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Starts from a blank record: every string is empty and every number is zero, with active set
     * to false, so a caller can fill in only the fields it needs.
     */
    public FlexUpdateRequest() {
        this.setCardNumber("");
        this.flexCustomerInfo = new FlexCustomerInfo();
        flexCustomerInfo.setCorporateId(0);
        flexCustomerInfo.setMerchantId(0);
        flexCustomerInfo.setCustomerId(0);
        flexCustomerInfo.setCardNumber("");
        flexCustomerInfo.setBalance(0);
        flexCustomerInfo.setPoint(0);
        flexCustomerInfo.setActive(false);
        flexCustomerInfo.setLastName("");
        flexCustomerInfo.setFirstName("");
        flexCustomerInfo.setAddress1("");
        flexCustomerInfo.setAddress2("");
        flexCustomerInfo.setCity("");
        flexCustomerInfo.setState("");
        flexCustomerInfo.setZip("");
        flexCustomerInfo.setwPhone("");
        flexCustomerInfo.sethPhone("");
        flexCustomerInfo.seteMail("");
        flexCustomerInfo.setNotes("");
        // This is the one default that is neither empty, zero nor off: a new record starts with
        // e-mail subscription on.
        flexCustomerInfo.seteMailSubscription(true);
        flexCustomerInfo.setDob("");
        flexCustomerInfo.setCreatedDate("");
        flexCustomerInfo.setActivatedAmount(0);
        flexCustomerInfo.setActivatedPoint(0);
        this.setUserName("");
        this.setPassWord("");
        this.setKey("");
        this.setCorporateId("");
        this.setMerchantId("");
        this.setTerminalId("");
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public FlexCustomerInfo getFlexCustomerInfo() {
        return flexCustomerInfo;
    }

    /**
     * Stores the given object by reference, so later CustomerInfo_ calls read and change that same
     * object, and changes made through either reference are visible through both.
     */
    public void setFlexCustomerInfo(FlexCustomerInfo flexCustomerInfo) {
        this.flexCustomerInfo = flexCustomerInfo;
    }

    /**
     * Reads through to the nested record rather than to a local copy. The same holds for every
     * CustomerInfo_ getter and setter below, so their values always match flexCustomerInfo's
     * current state.
     */
    public int getCustomerInfo_CorperateID(){
        return this.flexCustomerInfo.getCorporateId();
    }

    public void setCustomerInfo_CorperateID(int corporateId){
        this.flexCustomerInfo.setCorporateId(corporateId);
    }

    public int getCustomerInfo_MerchantID(){
        return this.flexCustomerInfo.getMerchantId();
    }

    public void setCustomerInfo_MerchantID(int merchantId){
        this.flexCustomerInfo.setMerchantId(merchantId);
    }

    public int getCustomerInfo_CustomerID(){
        return this.flexCustomerInfo.getCustomerId();
    }

    public void setCustomerInfo_CustomerID(int customerId){
        this.flexCustomerInfo.setCustomerId(customerId);
    }

    public String getCustomerInfo_CardNumber(){
        return this.flexCustomerInfo.getCardNumber();
    }

    public void setCustomerInfo_CardNumber(String cardNumber){
        this.flexCustomerInfo.setCardNumber(cardNumber);
    }

    public float getCustomerInfo_Balance(){
        return this.flexCustomerInfo.getBalance();
    }

    /**
     * The balance is a float here, unlike the int ids and point count around it.
     */
    public void setCustomerInfo_Balance(float amount){
        this.flexCustomerInfo.setBalance(amount);
    }

    public int getCustomerInfo_Point(){
        return this.flexCustomerInfo.getPoint();
    }

    public void setCustomerInfo_Pouint(int point){
        this.flexCustomerInfo.setPoint(point);
    }

    public boolean getCustomerInfo_Active(){
        return this.flexCustomerInfo.isActive();
    }

    public void setCustomerInfo_Active(boolean isActive){
        this.flexCustomerInfo.setActive(isActive);
    }

    public String getCustomerInfo_LastName(){
        return this.flexCustomerInfo.getLastName();
    }

    public void setCustomerInfo_LastName(String lastName){
        this.flexCustomerInfo.setLastName(lastName);
    }

    public String getCustomerInfo_FirstName(){
        return this.flexCustomerInfo.getFirstName();
    }

    public void setCustomerInfo_FirstName(String FirstName){
        this.flexCustomerInfo.setFirstName(FirstName);
    }

    public String getCustomerInfo_Address1(){
        return this.flexCustomerInfo.getAddress1();
    }

    public void setCustomerInfo_Address1(String address1){
        this.flexCustomerInfo.setAddress1(address1);
    }

    public String getCustomerInfo_Address2(){
        return this.flexCustomerInfo.getAddress2();
    }

    public void setCustomerInfo_Address2(String address2){
        this.flexCustomerInfo.setAddress2(address2);
    }


    public String getCustomerInfo_City(){
        return this.flexCustomerInfo.getCity();
    }

    public void setCustomerInfo_City(String city){
        this.flexCustomerInfo.setCity(city);
    }

    public String getCustomerInfo_State(){
        return this.flexCustomerInfo.getState();
    }

    public void setCustomerInfo_State(String state){
        this.flexCustomerInfo.setState(state);
    }

    public String getCustomerInfo_Zip(){
        return this.flexCustomerInfo.getZip();
    }

    public void setCustomerInfo_Zip(String zip){
        this.flexCustomerInfo.setZip(zip);
    }

    public String getCustomerInfo_WPhone(){
        return this.flexCustomerInfo.getwPhone();
    }

    public void setCustomerInfo_WPhone(String wPhone){
        this.flexCustomerInfo.setwPhone(wPhone);
    }

    public String getCustomerInfo_HPhone(){
        return this.flexCustomerInfo.gethPhone();
    }

    public void setCustomerInfo_HPhone(String hPhone){
        this.flexCustomerInfo.sethPhone(hPhone);
    }

    public String getCustomerInfo_Email(){
        return this.flexCustomerInfo.geteMail();
    }

    public void setCustomerInfo_Email(String eMail){
        this.flexCustomerInfo.seteMail(eMail);
    }

    public String getCustomerInfo_Notes(){
        return this.flexCustomerInfo.getNotes();
    }

    public void setCustomerInfo_Notes(String  noteString){
        this.flexCustomerInfo.setNotes(noteString);
    }

    public boolean getCustomerInfo_EmailSubscription(){
        return this.flexCustomerInfo.iseMailSubscription();
    }

    public void setCustomerInfo_EmailSubscription(boolean emailSubcription){
        this.flexCustomerInfo.seteMailSubscription(emailSubcription);
    }

    public String getCustomerInfo_DOB(){
        return this.flexCustomerInfo.getDob();
    }

    public void setCustomerInfo_DOB(String dob){
        this.flexCustomerInfo.setDob(dob);
    }

    public String getCustomerInfo_CreatedDate(){
        return this.flexCustomerInfo.getCreatedDate();
    }

    public void setCustomerInfo_CreatedDate(String createDate){
        this.flexCustomerInfo.setCreatedDate(createDate);
    }

    public float getCustomerInfo_ActivatedAmount(){
        return this.flexCustomerInfo.getActivatedAmount();
    }

    public void setCustomerInfo_ActivatedAmount(float balance){
        this.flexCustomerInfo.setActivatedAmount(balance);
    }

    /**
     * Returns a float, while the matching setter below takes an int.
     */
    public float getCustomerInfo_ActivatedPoint(){
        return this.flexCustomerInfo.getActivatedPoint();
    }

    public void setCustomerInfo_ActivatedPoint(int point){
        this.flexCustomerInfo.setActivatedPoint(point);
    }

    /**
     * From here on, each credential and id field has a plain getter and setter pair, and the
     * default constructor starts each one as an empty string.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Returns 0 because no field is a file descriptor, so there are no special contents to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. readFromParcel reads the same eight values
        // in the same sequence, so adding, removing or moving a field means changing both methods
        // together.
        dest.writeString(getCardNumber());
        // The nested record is written as a Parcelable and gets the same flags. writeParcelable
        // also records the record's class name, which the reader needs in order to recreate it.
        dest.writeParcelable(getFlexCustomerInfo(), flags);
        dest.writeString(getUserName());
        dest.writeString(getPassWord());
        dest.writeString(getKey());
        dest.writeString(getCorporateId());
        dest.writeString(getMerchantId());
        dest.writeString(getTerminalId());
    }

    /**
     * Overwrites every field from the parcel, including the nested record reference, so it can
     * refill an existing instance as well as a newly constructed one.
     */
    public void readFromParcel(Parcel in) {
        this.setCardNumber(in.readString());
        // The FlexCustomerInfo class loader lets the parcel find that class's CREATOR. The cast
        // depends on the writer having put a FlexCustomerInfo at this position.
        this.flexCustomerInfo =((FlexCustomerInfo) in.readParcelable(FlexCustomerInfo.class.getClassLoader()));
        this.setUserName(in.readString());
        this.setPassWord(in.readString());
        this.setKey(in.readString());
        this.setCorporateId(in.readString());
        this.setMerchantId(in.readString());
        this.setTerminalId(in.readString());
    }

    /**
     * Android's Parcelable machinery looks this factory up by the exact field name CREATOR in
     * order to unmarshal requests.
     */
    public static final Creator<FlexUpdateRequest> CREATOR = new Creator<FlexUpdateRequest>() {
        @Override
        public FlexUpdateRequest createFromParcel(Parcel in) {
            // Defers to the Parcel constructor, so unmarshalling follows the single read order
            // defined in readFromParcel.
            return new FlexUpdateRequest(in);
        }

        @Override
        public FlexUpdateRequest[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for use when
            // unmarshalling typed arrays.
            return new FlexUpdateRequest[size];
        }
    };
}
