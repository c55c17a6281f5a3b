/*
 * Mutable holder for section A figures of a cashier-out report. Each payment kind (cash, check,
 * card, card in its two sub-fields, gift card, house account, point) has a Double amount paired
 * with an Integer count. After these come _A_total and the sales info: item sales, item discount,
 * three taxes, discount, gratuity and tip tax. Every field starts at a non-null zero, so a section
 * nobody fills still reads as zeros. Nothing in the class computes, checks or ties one figure to
 * another; the caller that fills it sets each total itself.
 */
package com.obvitro.upsalon.models.report;

/**
 * Section A of the cashier-out report: tender totals and counts by payment kind, then the sales info. Amounts start at 0.0 and counts at 0.
 */
public class CashierOutReportByPaymentSection {
    /**
     * Starts at 0.0 and not null, so an empty shift can be added to or unboxed without a null
     * check.
     */
    private Double _Asum = 0.0;
    /**
     * A separate stored value; it is not computed from the cash, check and card fields here, so
     * the caller has to keep it in step with them.
     */
    private Double _Aabc_total = 0.0;
    /**
     * Each tender has an amount field and a _cnt field, and the two are set on their own. An
     * amount of 25.0 with a count of 0 is accepted as is.
     */
    private Double _Aa_cash = 0.0;
    /**
     * Boxed Integer starting at 0; a caller raising it with set_Aa_cash_cnt(get_Aa_cash_cnt() + 1)
     * goes from 0 to 1.
     */
    private Integer _Aa_cash_cnt = 0;
    private Double _Ab_check = 0.0;
    private Integer _Ab_check_cnt = 0;
    /**
     * Card has its own amount and count next to the _Aca_ and _Acb_ pairs; this class does not add
     * the sub-fields into it.
     */
    private Double _Ac_card = 0.0;
    private Integer _Ac_card_cnt = 0;
    private Double _Aca_card = 0.0;
    private Integer _Aca_card_cnt = 0;
    /**
     * The offline card pair also starts at zero and is stored apart from the other card fields.
     */
    private Double _Acb_offline_card = 0.0;
    private Integer _Acb_offline_card_cnt = 0;
    /**
     * Gift card, house account and point follow the same amount-and-count pattern, each starting
     * at zero.
     */
    private Double _Ad_giftcard = 0.0;
    private Integer _Ad_giftcard_cnt = 0;
    private Double _Ae_houseaccount = 0.0;
    private Integer _Ae_houseaccount_cnt = 0;
    private Double _Af_point = 0.0;
    private Integer _Af_point_cnt = 0;
    /**
     * Also a stored value that this class never computes from the tender fields.
     */
    private Double _A_total = 0.0;
    /**
     * Sales info fields start at 0.0 as well, so unused parts of the report print as zero.
     */
    private Double _A_itemSalesAmount = 0.0;
    private Double _A_itemDiscount = 0.0;
    /**
     * Three separate tax slots; nothing here adds them into a sum.
     */
    private Double _A_tax1 = 0.0;
    private Double _A_tax2 = 0.0;
    private Double _A_tax3 = 0.0;
    private Double _A_discount = 0.0;
    /**
     * Gratuity and tip tax are kept apart from the tax fields.
     */
    private Double _A_gratuity = 0.0;
    private Double _A_tiptax = 0.0;

    /**
     * Returns the boxed value itself; comparing two of these with == compares objects, not
     * amounts, so equals or unboxing is needed.
     */
    public Double get_Asum() {
        return _Asum;
    }

    public void set_Asum(Double _Asum) {
        // The setters accept null, which would replace the zero default; getter results are then
        // null and fail on unboxing.
        this._Asum = _Asum;
    }

    public Double get_Aabc_total() {
        return _Aabc_total;
    }

    public void set_Aabc_total(Double _Aabc_total) {
        this._Aabc_total = _Aabc_total;
    }

    public Double get_Aa_cash() {
        return _Aa_cash;
    }

    public void set_Aa_cash(Double _Aa_cash) {
        this._Aa_cash = _Aa_cash;
    }

    public Integer get_Aa_cash_cnt() {
        return _Aa_cash_cnt;
    }

    public void set_Aa_cash_cnt(Integer _Aa_cash_cnt) {
        this._Aa_cash_cnt = _Aa_cash_cnt;
    }

    public Double get_Ab_check() {
        return _Ab_check;
    }

    public void set_Ab_check(Double _Ab_check) {
        this._Ab_check = _Ab_check;
    }

    public Integer get_Ab_check_cnt() {
        return _Ab_check_cnt;
    }

    public void set_Ab_check_cnt(Integer _Ab_check_cnt) {
        this._Ab_check_cnt = _Ab_check_cnt;
    }

    public Double get_Ac_card() {
        return _Ac_card;
    }

    public void set_Ac_card(Double _Ac_card) {
        this._Ac_card = _Ac_card;
    }

    public Integer get_Ac_card_cnt() {
        return _Ac_card_cnt;
    }

    public void set_Ac_card_cnt(Integer _Ac_card_cnt) {
        // Counts are Integers like the other _cnt fields; a null passed here replaces the starting
        // 0.
        this._Ac_card_cnt = _Ac_card_cnt;
    }

    public Double get_Aca_card() {
        return _Aca_card;
    }

    public void set_Aca_card(Double _Aca_card) {
        this._Aca_card = _Aca_card;
    }

    public Integer get_Aca_card_cnt() {
        return _Aca_card_cnt;
    }

    public void set_Aca_card_cnt(Integer _Aca_card_cnt) {
        this._Aca_card_cnt = _Aca_card_cnt;
    }

    public Double get_Acb_offline_card() {
        return _Acb_offline_card;
    }

    public void set_Acb_offline_card(Double _Acb_offline_card) {
        this._Acb_offline_card = _Acb_offline_card;
    }

    public Integer get_Acb_offline_card_cnt() {
        return _Acb_offline_card_cnt;
    }

    public void set_Acb_offline_card_cnt(Integer _Acb_offline_card_cnt) {
        this._Acb_offline_card_cnt = _Acb_offline_card_cnt;
    }

    public Double get_Ad_giftcard() {
        return _Ad_giftcard;
    }

    public void set_Ad_giftcard(Double _Ad_giftcard) {
        this._Ad_giftcard = _Ad_giftcard;
    }

    public Integer get_Ad_giftcard_cnt() {
        return _Ad_giftcard_cnt;
    }

    public void set_Ad_giftcard_cnt(Integer _Ad_giftcard_cnt) {
        this._Ad_giftcard_cnt = _Ad_giftcard_cnt;
    }

    public Double get_Ae_houseaccount() {
        return _Ae_houseaccount;
    }

    public void set_Ae_houseaccount(Double _Ae_houseaccount) {
        this._Ae_houseaccount = _Ae_houseaccount;
    }

    public Integer get_Ae_houseaccount_cnt() {
        return _Ae_houseaccount_cnt;
    }

    public void set_Ae_houseaccount_cnt(Integer _Ae_houseaccount_cnt) {
        this._Ae_houseaccount_cnt = _Ae_houseaccount_cnt;
    }

    public Double get_Af_point() {
        return _Af_point;
    }

    public void set_Af_point(Double _Af_point) {
        this._Af_point = _Af_point;
    }

    public Integer get_Af_point_cnt() {
        return _Af_point_cnt;
    }

    public void set_Af_point_cnt(Integer _Af_point_cnt) {
        this._Af_point_cnt = _Af_point_cnt;
    }

    public Double get_A_total() {
        return _A_total;
    }

    public void set_A_total(Double _A_total) {
        this._A_total = _A_total;
    }

    public Double get_A_itemSalesAmount() {
        return _A_itemSalesAmount;
    }

    public void set_A_itemSalesAmount(Double _A_itemSalesAmount) {
        this._A_itemSalesAmount = _A_itemSalesAmount;
    }

    public Double get_A_itemDiscount() {
        return _A_itemDiscount;
    }

    public void set_A_itemDiscount(Double _A_itemDiscount) {
        this._A_itemDiscount = _A_itemDiscount;
    }

    public Double get_A_tax1() {
        return _A_tax1;
    }

    public void set_A_tax1(Double _A_tax1) {
        this._A_tax1 = _A_tax1;
    }

    public Double get_A_tax2() {
        return _A_tax2;
    }

    public void set_A_tax2(Double _A_tax2) {
        this._A_tax2 = _A_tax2;
    }

    public Double get_A_tax3() {
        return _A_tax3;
    }

    public void set_A_tax3(Double _A_tax3) {
        this._A_tax3 = _A_tax3;
    }

    public Double get_A_discount() {
        return _A_discount;
    }

    public void set_A_discount(Double _A_discount) {
        this._A_discount = _A_discount;
    }

    public Double get_A_gratuity() {
        return _A_gratuity;
    }

    public void set_A_gratuity(Double _A_gratuity) {
        this._A_gratuity = _A_gratuity;
    }

    public Double get_A_tiptax() {
        return _A_tiptax;
    }

    public void set_A_tiptax(Double _A_tiptax) {
        // The last setter stores the value as given, the same as every other setter in the class.
        this._A_tiptax = _A_tiptax;
    }
}
