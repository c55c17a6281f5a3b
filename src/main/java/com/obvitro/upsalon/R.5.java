package com.obvitro.upsalon;

/**
 * This file shows one section of the resource-identifier class. It holds the
 * constant groups for view ids, layouts, menus, strings, styles and xml resources.
 * Other sections of the same class hold the remaining constants.
 */
public final class R {

	public static final class id {
		public static final int tv_openReason=0x7f0c000f;
		public static final int tv_subTotal=0x7f0c0247;
		public static final int tv_preGratuity=0x7f0c0248;
		public static final int tv_Gratuity=0x7f0c0249;
		public static final int tv_AmountDue=0x7f0c024a;
		public static final int tv_combine_title=0x7f0c02b3;
		public static final int tv_printReceipt=0x7f0c024b;
		public static final int tv_customer_title=0x7f0c02d6;
		public static final int tv_order_history_title=0x7f0c02d5;
		public static final int tv_Title_Qty=0x7f0c02d0;
		public static final int tv_Title_ItemName=0x7f0c02d1;
		public static final int tv_Title_Price=0x7f0c02d2;
		public static final int tv_date=0x7f0c02da;
		public static final int tv_price=0x7f0c02db;
		public static final int tv_SubTotal=0x7f0c02de;
		public static final int tv_subtotal_label=0x7f0c02dd;
		public static final int tv_Tax=0x7f0c02e0;
		public static final int tv_tax_label=0x7f0c02df;
		public static final int tv_Total=0x7f0c02e2;
		public static final int tv_total_label=0x7f0c02e1;
		public static final int tv_qty_label=0x7f0c02e3;
		public static final int tv_product_name_label=0x7f0c02e4;
		public static final int tv_qty=0x7f0c02e7;
		public static final int tv_productName=0x7f0c02e8;
		public static final int unitName=0x7f0c0111;
		public static final int unitCount=0x7f0c0112;
		public static final int unitPrice_label=0x7f0c034f;
		public static final int unit_price_label=0x7f0c023e;
		public static final int unitAmount=0x7f0c0113;
		public static final int tvTotalVisitTitle=0x7f0c04b8;
		public static final int tvTotalVisitTitle1=0x7f0c04d4;
		public static final int tvTue=0x7f0c0456;
		public static final int tvTueOut=0x7f0c048d;
		public static final int tvUsed=0x7f0c0556;
		public static final int tvUsedTxt=0x7f0c0555;
		public static final int tvValue=0x7f0c0552;
		public static final int tvValueTxt=0x7f0c0551;
		public static final int tvWed=0x7f0c0457;
		public static final int tvWedOut=0x7f0c0490;
		public static final int tvWeek=0x7f0c0453;
		public static final int tvWeek1=0x7f0c0577;
		public static final int tvWeek2=0x7f0c057a;
		public static final int tvWeek3=0x7f0c057d;
		public static final int tvWeek4=0x7f0c0580;
		public static final int tvWeek5=0x7f0c0583;
		public static final int tvWeek6=0x7f0c0586;
		public static final int tvWeek7=0x7f0c0589;
		public static final int tvYear=0x7f0c0432;
		public static final int tvZipCode=0x7f0c04b0;
		public static final int tv_CustomerName=0x7f0c02d7;
		public static final int tv_break_hours=0x7f0c0828;
		public static final int tv_break_hours_label=0x7f0c0827;
		public static final int tv_double_time=0x7f0c082c;
		public static final int tv_double_time_label=0x7f0c082b;
		public static final int tv_employeename=0x7f0c0819;
		public static final int tv_employeename_label=0x7f0c0818;
		public static final int tv_ending_date=0x7f0c0821;
		public static final int tv_ending_date_label=0x7f0c0820;
		public static final int tv_job_group=0x7f0c081b;
		public static final int tv_job_group_label=0x7f0c081a;
		public static final int tv_normalhours=0x7f0c0825;
		public static final int tv_normalhours_label=0x7f0c0824;
		public static final int tv_notice_contents=0x7f0c01cf;
		public static final int tv_notice_contents_label=0x7f0c01ce;
		public static final int tv_notice_date=0x7f0c01c7;
		public static final int tv_notice_ending_date=0x7f0c01d1;
		public static final int tv_notice_ending_date_label=0x7f0c01d0;
		public static final int tv_notice_main_title=0x7f0c01c6;
		public static final int tv_notice_title=0x7f0c01cd;
		public static final int tv_notice_title_label=0x7f0c01cc;
		public static final int tv_notice_type=0x7f0c01ca;
		public static final int tv_notice_writer=0x7f0c01cb;
		public static final int tv_over_time=0x7f0c082a;
		public static final int tv_over_time_label=0x7f0c0829;
		public static final int tv_split_check_no=0x7f0c0640;
		public static final int tv_split_new_title=0x7f0c0657;
		public static final int tv_split_new_title_bg=0x7f0c0656;
		public static final int tv_split_order_cnt=0x7f0c0641;
		public static final int tv_split_x=0x7f0c0658;
		public static final int tv_starting_date=0x7f0c081e;
		public static final int tv_starting_date_label=0x7f0c081d;
		public static final int tv_sub_list_day=0x7f0c0812;
		public static final int tv_sub_list_hour=0x7f0c0816;
		public static final int tv_sub_list_in=0x7f0c0814;
		public static final int tv_sub_list_out=0x7f0c0815;
		public static final int tv_sub_list_type=0x7f0c0813;
		public static final int tv_sub_title=0x7f0c0817;
		public static final int tv_total=0x7f0c082e;
		public static final int unitPrice=0x7f0c0241;
		public static final int upBtn=0x7f0c01a2;
		public static final int userInputCheck=0x7f0c01d9;
		public static final int userInputTxt=0x7f0c01da;
		public static final int vScrollFrm=0x7f0c044c;
		public static final int voidAll=0x7f0c028f;
		public static final int voidBtn=0x7f0c0673;
		public static final int voidLineItem=0x7f0c0290;
		public static final int vpNewCheckPageList=0x7f0c064f;
		public static final int waitBtn=0x7f0c067e;
		public static final int waitLine1=0x7f0c0698;
		public static final int waitLine2=0x7f0c0699;
		public static final int waitListFrm=0x7f0c0416;
		public static final int waitListView=0x7f0c0417;
		public static final int waitTab=0x7f0c0401;
		public static final int waitTxt=0x7f0c06a3;
		public static final int weekFri=0x7f0c0497;
		public static final int weekMon=0x7f0c048b;
		public static final int weekSat=0x7f0c049a;
		public static final int weekSun=0x7f0c0488;
		public static final int weekThu=0x7f0c0494;
		public static final int weekTue=0x7f0c048e;
		public static final int weekWed=0x7f0c0491;
		public static final int wheelChairBtn=0x7f0c03f4;
		public static final int wheelChairMinusBtn=0x7f0c03f6;
		public static final int wheelChairPlusBtn=0x7f0c03f5;
		public static final int wheelView=0x7f0c059d;
		public static final int windowsBtn=0x7f0c067c;
		public static final int wvHelp=0x7f0c05ff;
		public static final int zipcode=0x7f0c016c;
		public static final int zipcodeTxt=0x7f0c016b;
	}

	public static final class string {

		public static final int title_other_devices=0x7f0a0013;
		public static final int action_settings=0x7f0a0001;
		public static final int app_name=0x7f0a0000;
		public static final int crash_toast_text=0x7f0a0002;
		public static final int crash_dialog_title=0x7f0a0003;
		public static final int crash_dialog_text=0x7f0a0004;
		public static final int crash_dialog_comment_prompt=0x7f0a0005;
		public static final int crash_dialog_ok_toast=0x7f0a0006;
		public static final int setting_language=0x7f0a0007;
		public static final int setting_country=0x7f0a0008;
		public static final int setting_posid=0x7f0a0009;
		public static final int setting_theme=0x7f0a000a;
		public static final int toast_bt_na=0x7f0a000b;
		public static final int bt_not_enabled_leaving=0x7f0a000c;
		public static final int connect_fail=0x7f0a000d;
		public static final int connect_lost=0x7f0a000e;
		public static final int secure_connect=0x7f0a000f;
		public static final int insecure_connect=0x7f0a0010;
		public static final int disconnect=0x7f0a0011;
		public static final int title_paired_devices=0x7f0a0012;

		public static final int button_scan=0x7f0a0014;
		public static final int none_paired=0x7f0a0015;
		public static final int scanning=0x7f0a0016;
		public static final int select_device=0x7f0a0017;
		public static final int none_found=0x7f0a0018;
		public static final int not_connected=0x7f0a0019;
		public static final int warn_timeout=0x7f0a001a;
		public static final int sample_print=0x7f0a001b;
		public static final int receipt=0x7f0a001c;

		public static final int image=0x7f0a001d;
		public static final int title_activity_text=0x7f0a001e;
		public static final int text_print=0x7f0a001f;
		public static final int edit_text=0x7f0a0020;
		public static final int print=0x7f0a0021;
		public static final int emphasis=0x7f0a0022;
		public static final int underline=0x7f0a0023;
		public static final int charsize=0x7f0a0024;
		public static final int justification=0x7f0a0025;
		public static final int left=0x7f0a0026;
		public static final int center=0x7f0a0027;
		public static final int right=0x7f0a0028;
		public static final int sample_barcode=0x7f0a0029;
		public static final int barcode_1d=0x7f0a002a;
		public static final int barcode_2d=0x7f0a002b;
		public static final int barcode_gs1=0x7f0a002c;
		public static final int title_activity_msr=0x7f0a002e;
		public static final int MSR_test=0x7f0a002d;
		public static final int msr_mode_setting=0x7f0a002f;
		public static final int track23=0x7f0a0030;
		public static final int track123=0x7f0a0031;
		public static final int basekey=0x7f0a0032;
		public static final int track123enc=0x7f0a0033;
		public static final int msr_cancel=0x7f0a0034;
		public static final int msr_clear=0x7f0a0035;
		public static final int msr_1track=0x7f0a0036;
		public static final int msr_2track=0x7f0a0037;
		public static final int msr_3track=0x7f0a0038;

	}

	public static final class layout {
		public static final int open_price_dlg_fragment=0x7f03003c;
		public static final int customer_reg_dlg_fragment=0x7f030018;
		public static final int reservation_reg_dlg_fragment=0x7f03005b;
		public static final int login_select_store_dlg_frag=0x7f030031;
		public static final int login_select_posid_dlg_frag=0x7f030030;
		public static final int row_select_posid=0x7f03005e;
		public static final int dashboard_fragment=0x7f03001f;

		public static final int sign_fragment=0x7f030093;

		public static final int app_version_view=0x7f030000;
		public static final int tender_cash_kor_check_search=0x7f0300a6;
		public static final int customer_search_fragment=0x7f03001a;
		public static final int customer_search_view=0x7f03001b;
		public static final int login_fragment=0x7f03002f;
		public static final int default_activity=0x7f030021;
		public static final int login_dlg_fragment=0x7f03002e;
		public static final int wait_reg_dlg_fragment=0x7f0300c2;
		public static final int salon_appointment_reg_dlg_fragment=0x7f03006a;
		public static final int salon_appointment_time_change_dlg_fragment=0x7f03006b;
		public static final int salon_appointment_dlg_search_result_item=0x7f030061;

		public static final int order_input_customer=0x7f030046;
		public static final int numpad_default=0x7f03003a;
		public static final int customer_serarch_listview=0x7f03001d;
		public static final int menu_item_view=0x7f030033;
		public static final int menu_group_view=0x7f030032;
		public static final int customer_searchview_fragment=0x7f03001c;
		public static final int emp_search_view=0x7f030023;
		public static final int cashboard_fragment=0x7f030006;
		public static final int emp_searchview_fragment=0x7f030024;
		public static final int open_cash_drawer_fragment=0x7f03003b;
		public static final int select_cashdrawer=0x7f030087;
		public static final int select_employee_dlg_fragment=0x7f030088;
		public static final int cash_dlg_fragment=0x7f030003;
		public static final int cashier_in_fragment=0x7f030007;
		public static final int select_usermode=0x7f03008a;
		public static final int select_uchargeid=0x7f030089;
		public static final int pay_inout_fragment=0x7f030053;
		public static final int function_button_view=0x7f030025;

		public static final int reservation_search_fragment=0x7f03005c;
		public static final int reservation_search_list_item=0x7f03005d;
		public static final int salon_appointment_cell_view=0x7f030060;
		public static final int salon_appointment_fragment=0x7f030063;


		public static final int modifiermenu_group_view=0x7f030038;
		public static final int discount_order_dlg_fragment=0x7f030022;
		public static final int bluetooth_connect_dlg_fragment=0x7f030001;
		public static final int bluetooth_device_name=0x7f030002;
		public static final int cash_drawer_dlg_fragment=0x7f030004;
		public static final int cash_drawer_item_view=0x7f030005;
		public static final int cashier_out_fragment=0x7f030009;
		public static final int cashier_out_list_item_view=0x7f03000a;
		public static final int cashier_out_report_fragment=0x7f03000b;
		public static final int cashier_out_report_subview_cd=0x7f03000e;
		public static final int cashier_out_report_subview_gh=0x7f030012;
		public static final int cashier_out_report_subview_e_cashunit_row=0x7f030010;
		public static final int order_history_order_item_view=0x7f030043;

		public static final int order_history_dlg_fragment=0x7f030041;
		public static final int tender_check_orderitem_view=0x7f0300a9;

		public static final int order_combine_fragment=0x7f030040;

		public static final int table_base_fragment1=0x7f030099;
		public static final int table_item_fragment=0x7f03009b;
		public static final int table_wait_item=0x7f0300a0;
		public static final int table_reservation_item=0x7f03009e;
		public static final int table_order_item=0x7f03009d;
		public static final int menu_search_dlg_fragment=0x7f030034;
		public static final int menusearch_item_view=0x7f030035;
		public static final int order_holdlist_fragment=0x7f030045;
		public static final int order_hold_orderitem_listview=0x7f030044;
		public static final int setting_base_fragment=0x7f03008e;
		public static final int setting_printer_view=0x7f030092;
		public static final int setting_appsettings_view=0x7f03008d;
		public static final int setting_creditcard_view=0x7f03008f;
		public static final int setting_help_view=0x7f030091;
		public static final int customer_regist=0x7f030019;

		public static final int change_qty_dlg_fragment=0x7f030014;
		public static final int message_dlg_fragment=0x7f030036;

		public static final int order_right_contents_hold_time=0x7f030048;
		public static final int order_right_contents_kitchen_memo=0x7f03004a;
		public static final int order_right_contents_menu=0x7f03004c;
		public static final int order_bottom_contents_message=0x7f03003f;
		public static final int order_bottom_contents_function=0x7f03003e;
		public static final int tender_payment_item=0x7f0300b4;
		public static final int order_right_contents_item_discount=0x7f030049;

		public static final int gift_card_base_fragment=0x7f030026;

		public static final int tender_payment_togglebtn_view=0x7f0300b6;

		public static final int giftcard_refund_price_dlg_fragment=0x7f030027;

		public static final int tender_houseaccount_payment=0x7f0300af;
		public static final int tender_point_payment=0x7f0300b7;

		public static final int pretip_dlg_fragment=0x7f030054;

		public static final int tender_base_fragment=0x7f0300a1;
		public static final int tender_base_fragment_refund=0x7f0300a2;
		public static final int tender_card_payment=0x7f0300a4;
		public static final int tender_cash_payment=0x7f0300a7;
		public static final int tender_cash_payment_kor=0x7f0300a8;
		public static final int tender_card_payment_kor=0x7f0300a5;
		public static final int tender_checklist_fragment=0x7f0300ab;
		public static final int tender_checklist_item_view=0x7f0300ac;

		public static final int tender_leftcontents_orderpayment_info=0x7f0300b1;
		public static final int tender_leftcontents_orderitem_info=0x7f0300b0;

		public static final int timecard_fragment=0x7f0300ba;
		public static final int cashier_in_fragment_1=0x7f030008;

		public static final int input_text_dlg_fragment=0x7f030029;
		public static final int input_cardno_for_addcustomer_dlg_fragment=0x7f030028;

		public static final int tender_coupon_payment=0x7f0300ad;
		public static final int tender_giftcard_payment=0x7f0300ae;
		public static final int tender_package_coupon_payment=0x7f0300b3;

		public static final int order_item=0x7f030047;
		public static final int package_base_fragment=0x7f030051;

		public static final int tender_base_fragment_test=0x7f0300a3;

		public static final int order_base_fragment=0x7f03003d;
		public static final int setmenu_group_view=0x7f03008c;
		public static final int order_setitem=0x7f030050;
		public static final int setitem_member_view=0x7f03008b;

		public static final int recall_base_fragment=0x7f030055;
		public static final int recall_calendar_fragment=0x7f030057;
		public static final int recall_saleitemlist_item=0x7f03005a;
		public static final int recall_saleaclist_item=0x7f030058;
		public static final int recall_salehlist_item=0x7f030059;
		public static final int recall_calendal_day=0x7f030056;
		public static final int search_check_no=0x7f030086;

		public static final int cashier_out_report_subview_b=0x7f03000d;

		public static final int order_right_contents_manual=0x7f03004b;
		public static final int order_right_contents_price_change=0x7f03004e;

		public static final int split_base_fragment=0x7f030094;
		public static final int split_order_page_view=0x7f030097;
		public static final int split_order_item_view=0x7f030096;
		public static final int split_new_check_view=0x7f030095;
		public static final int usb_device_find_dlg_fragment=0x7f0300c1;

		public static final int password_login_fragment_1=0x7f030052;
		public static final int login_auth_dlg_frag = 0x7f03002d;
		public static final int item_searchview_fragment=0x7f03002c;
		public static final int item_search_view=0x7f03002a;
		public static final int item_search_view_list_item=0x7f03002b;
		public static final int tender_void_payment=0x7f0300b8;
		public static final int tender_void_payment_item=0x7f0300b9;

		public static final int choice_dlg_fragment=0x7f030015;
		public static final int choice_slip_item=0x7f030016;
		public static final int choice_slip_item_list=0x7f030017;
		public static final int tipadjustments_base_fragment=0x7f0300bd;
		public static final int tipadjustments_list_item_view=0x7f0300be;
		public static final int tipadjustments_popup=0x7f0300bf;
		public static final int tender_offlinecc_payment=0x7f0300b2;
		public static final int tender_payment_refund_item=0x7f0300b5;
		public static final int change_customer_number_dlg_fragment=0x7f030013;

		public static final int salon_function_button_view=0x7f030076;
		public static final int salon_sales_base_fragment=0x7f030079;
		public static final int salon_sales_item=0x7f03007e;
		public static final int salon_customer_service_detail_list_item=0x7f030074;
		public static final int salon_summary_fragment=0x7f030082;
		public static final int table_base_fragment=0x7f030098;
		public static final int table_item=0x7f03009a;
		public static final int table_mini_order_item=0x7f03009c;
		public static final int table_totalguest_dlg_fragment=0x7f03009f;

		public static final int salon_customer_picture_dlg=0x7f030073;
		public static final int salon_summary_appointment_list_item=0x7f03007f;
		public static final int salon_wheelview_fragment=0x7f030085;
		public static final int dashboard_notice_detail=0x7f030020;
		public static final int number_picker_view=0x7f030039;
		public static final int salon_summary_check_list_item=0x7f030080;
		public static final int salon_customer_list_item=0x7f030071;
		public static final int salon_summary_employee_list_item=0x7f030081;
		public static final int salon_customer_service_total_list_item=0x7f030075;

		public static final int salon_appointment_week_view=0x7f03006f;

		public static final int cashier_out_report_subview_a=0x7f03000c;
		public static final int cashier_out_report_subview_e=0x7f03000f;
		public static final int cashier_out_report_subview_f=0x7f030011;
		public static final int dashboard_btn_item=0x7f03001e;
		public static final int message_dlg_print_recepipt_content_view=0x7f030037;
		public static final int order_history_item_view=0x7f030042;
		public static final int order_right_contents_modifiermenu=0x7f03004d;
		public static final int order_right_contents_setmenu=0x7f03004f;
		public static final int salon_appointment_cell_break_view=0x7f03005f;
		public static final int salon_appointment_employee_title_view=0x7f030062;
		public static final int salon_appointment_month_dlg_fragment=0x7f030064;
		public static final int salon_appointment_month_item_group_none_view=0x7f030065;
		public static final int salon_appointment_month_item_group_view=0x7f030066;
		public static final int salon_appointment_month_item_view=0x7f030067;
		public static final int salon_appointment_month_item_week_view=0x7f030068;
		public static final int salon_appointment_month_view=0x7f030069;
		public static final int salon_appointment_time_item_view=0x7f03006c;
		public static final int salon_appointment_week_dlg_fragment=0x7f03006d;
		public static final int salon_appointment_week_item_view=0x7f03006e;
		public static final int salon_customer_fragment=0x7f030070;
		public static final int salon_customer_list_section=0x7f030072;
		public static final int salon_open_price_dlg_fragment=0x7f030077;
		public static final int salon_room_status_fragment=0x7f030078;
		public static final int salon_sales_coupon_item_view=0x7f03007a;
		public static final int salon_sales_coupon_layout=0x7f03007b;
		public static final int salon_sales_coupon_search_item_view=0x7f03007c;
		public static final int salon_sales_coupon_search_list_dlg_fragment=0x7f03007d;
		public static final int salon_summary_room_status_list_item=0x7f030083;
		public static final int salon_swipcard_fragment=0x7f030084;
		public static final int setting_datamanagement_view=0x7f030090;
		public static final int tender_check_payment=0x7f0300aa;
		public static final int timecard_report_item_view=0x7f0300bb;
		public static final int timecard_report_subview_a=0x7f0300bc;
		public static final int toast_layout=0x7f0300c0;
		public static final int wait_search_list_item=0x7f0300c3;
	}

	public static final class menu {
		public static final int main=0x7f0b0000;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f070013;
		public static final int AppTheme=0x7f070014;
		public static final int BlueAutoCompleteTextViewAppTheme=0x7f070001;
		public static final int BlueButtonAppTheme=0x7f070004;
		public static final int BlueCheckBoxAppTheme=0x7f070002;
		public static final int BlueEditTextAppTheme=0x7f070000;
		public static final int BlueExtBgStyle=0x7f07000f;
		public static final int BlueExtBgStyle2=0x7f070010;
		public static final int BlueExtLineStyle=0x7f070011;
		public static final int BlueExtLineStyle2=0x7f070012;
		public static final int BlueImageButtonAppTheme=0x7f070005;
		public static final int BlueListViewAppTheme=0x7f07000a;
		public static final int BlueListViewAppTheme_White=0x7f07000b;
		public static final int BlueRadioButtonAppTheme=0x7f070003;
		public static final int BlueSpinnerAppTheme=0x7f070006;
		public static final int BlueSpinnerAppTheme_DropDown=0x7f070007;
		public static final int BlueSpinnerDropDownItemAppTheme=0x7f070008;
		public static final int BlueSpinnerItemAppTheme=0x7f07000c;
		public static final int BlueToggleAppTheme=0x7f070009;
		public static final int FloorOffTextStyle=0x7f07000e;
		public static final int FloorOnTextStyle=0x7f07000d;
		public static final int ProgressDialogTheme=0x7f070015;
		public static final int SalonCouponItemViewText=0x7f070016;
	}

	public static final class xml {
		public static final int device_filter=0x7f050000;
	}

}
