/*
 * Holds one row of the LANG table: a text key, a language code, a user-entered string, one string
 * per language column and a modification date. It keeps no session and has no relations, so
 * reading and saving go entirely through LangDao. createId copies LangCode into _id, and this must
 * happen before an insert, because LangDao binds _id without a null check.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "LANG".
 */
public class Lang {

    /**
     * Primary key; createId is what ties it to LangCode, and later changes to LangCode do not
     * update it.
     */
    private String _id;
    private String LangCode;
    private String UserInput;
    private String Eng;
    private String Kor;
    private String Jpn;
    private String Chs;
    private String Esp;
    private String Ara;
    private java.util.Date ModDate;

    public Lang() {
    }

    public Lang(String _id) {
        this._id = _id;
    }

    /**
     * The parameter order matches the column order LangDao.readEntity reads from the cursor, so
     * reordering parameters here means reordering that call too.
     */
    public Lang(String _id, String LangCode, String UserInput, String Eng, String Kor, String Jpn, String Chs, String Esp, String Ara, java.util.Date ModDate) {
        this._id = _id;
        this.LangCode = LangCode;
        this.UserInput = UserInput;
        this.Eng = Eng;
        this.Kor = Kor;
        this.Jpn = Jpn;
        this.Chs = Chs;
        this.Esp = Esp;
        this.Ara = Ara;
        this.ModDate = ModDate;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLangCode() {
        return LangCode;
    }

    public void setLangCode(String LangCode) {
        this.LangCode = LangCode;
    }

    public String getUserInput() {
        return UserInput;
    }

    public void setUserInput(String UserInput) {
        this.UserInput = UserInput;
    }

    public String getEng() {
        return Eng;
    }

    public void setEng(String Eng) {
        this.Eng = Eng;
    }

    public String getKor() {
        return Kor;
    }

    public void setKor(String Kor) {
        this.Kor = Kor;
    }

    public String getJpn() {
        return Jpn;
    }

    public void setJpn(String Jpn) {
        this.Jpn = Jpn;
    }

    public String getChs() {
        return Chs;
    }

    public void setChs(String Chs) {
        this.Chs = Chs;
    }

    public String getEsp() {
        return Esp;
    }

    public void setEsp(String Esp) {
        this.Esp = Esp;
    }

    public String getAra() {
        return Ara;
    }

    public void setAra(String Ara) {
        this.Ara = Ara;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    @Override
    public String toString() {
        // Uses reflection to list every field on its own line, so any field added later appears in
        // the output without further changes.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * For example, with LangCode "A" this sets _id to "A"; a null LangCode yields a null _id,
     * which LangDao cannot bind.
     */
    public void createId() {
        String _id = getLangCode();
        set_id(_id);
    }

}
