package com.dorverex.app;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131099648;
		public static final int activity_vertical_margin = 2131099649;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int background_grad = 2130837504;
		public static final int bg = 2130837505;
		public static final int bg_login = 2130837506;
		public static final int bg_main = 2130837507;
		public static final int blue_btn = 2130837508;
		public static final int btn_green = 2130837509;
		public static final int btn_green_light = 2130837510;
		public static final int btn_red = 2130837511;
		public static final int btn_red2 = 2130837512;
		public static final int call = 2130837513;
		public static final int call_icon = 2130837514;
		public static final int cherry = 2130837515;
		public static final int dialog_shape = 2130837516;
		public static final int dollar = 2130837517;
		public static final int euro = 2130837518;
		public static final int graph_bg = 2130837519;
		public static final int handle = 2130837520;
		public static final int handle2 = 2130837521;
		public static final int ic_launcher = 2130837522;
		public static final int jackput = 2130837523;
		public static final int logo = 2130837524;
		public static final int logo_big = 2130837525;
		public static final int notification_pic = 2130837526;
		public static final int plus_btn = 2130837527;
		public static final int put = 2130837528;
		public static final int put_icon = 2130837529;
		public static final int rounded_bg = 2130837530;
		public static final int rounded_bg_middle = 2130837531;
		public static final int rounded_bg_middle_clean = 2130837532;
		public static final int rounded_bg_middle_down = 2130837533;
		public static final int rounded_bg_top = 2130837534;
		public static final int rounded_countdown = 2130837535;
		public static final int rounded_countdown_red = 2130837536;
		public static final int rounded_editext = 2130837537;
		public static final int rounded_editext_bottom = 2130837538;
		public static final int rounded_editext_middle = 2130837539;
		public static final int rounded_editext_top = 2130837540;
		public static final int rounded_headline = 2130837541;
		public static final int rounded_money_count = 2130837542;
		public static final int slot_bg = 2130837543;
		public static final int wheel_bg = 2130837544;
		public static final int wheel_val = 2130837545;
	}
	public static final class layout {
		public static final int activity_main = 2130903040;
		public static final int activity_splash_screen = 2130903041;
		public static final int connectin_dialog = 2130903042;
		public static final int graph_layout = 2130903043;
		public static final int jackput_dialog = 2130903044;
		public static final int listview_item = 2130903045;
		public static final int log_in_activity = 2130903046;
		public static final int log_in_screen = 2130903047;
		public static final int paytable_layout = 2130903048;
		public static final int sign_up_parse_screen = 2130903049;
		public static final int sign_up_screen = 2130903050;
		public static final int slot_machine_layout = 2130903051;
		public static final int spinner_style = 2130903052;
		public static final int splash_screen_fragment = 2130903053;
		public static final int wining_dialog = 2130903054;
	}
	public static final class animator {
		public static final int slide_down = 2130968576;
		public static final int slide_in_left = 2130968577;
		public static final int slide_in_left_exit = 2130968578;
		public static final int slide_in_right = 2130968579;
		public static final int slide_in_right_exit = 2130968580;
		public static final int slide_up = 2130968581;
		public static final int slide_up2 = 2130968582;
		public static final int splash = 2130968583;
	}
	public static final class id {
		public static final int EditText_prefix = 2131361848;
		public static final int LinearLayout1 = 2131361805;
		public static final int RelativeLayout1 = 2131361811;
		public static final int TextView01 = 2131361832;
		public static final int TextView02 = 2131361833;
		public static final int TextView03 = 2131361834;
		public static final int action_settings = 2131361855;
		public static final int baner = 2131361793;
		public static final int button_call = 2131361798;
		public static final int button_cancel_parse = 2131361841;
		public static final int button_close_menu = 2131361835;
		public static final int button_facebook_login = 2131361831;
		public static final int button_log_in = 2131361829;
		public static final int button_log_off = 2131361794;
		public static final int button_minus = 2131361807;
		public static final int button_no = 2131361822;
		public static final int button_plus = 2131361806;
		public static final int button_put = 2131361800;
		public static final int button_sign_up = 2131361850;
		public static final int button_signup = 2131361830;
		public static final int button_signup_to_parse = 2131361840;
		public static final int button_spin = 2131361808;
		public static final int button_yes = 2131361821;
		public static final int editText_confirm_password = 2131361847;
		public static final int editText_confirm_password_parse = 2131361839;
		public static final int editText_email = 2131361845;
		public static final int editText_email_address = 2131361827;
		public static final int editText_email_parse = 2131361837;
		public static final int editText_first_name = 2131361843;
		public static final int editText_fullname_parse = 2131361836;
		public static final int editText_last_name = 2131361844;
		public static final int editText_password = 2131361828;
		public static final int editText_password_parse = 2131361838;
		public static final int editText_phone_number = 2131361849;
		public static final int fragments_container_main = 2131361825;
		public static final int scrollView1 = 2131361826;
		public static final int fragments_container_splash = 2131361810;
		public static final int gamble_tv = 2131361803;
		public static final int graph = 2131361799;
		public static final int graph1 = 2131361814;
		public static final int imageView1 = 2131361818;
		public static final int imageView_list_image = 2131361823;
		public static final int imageView_logo = 2131361854;
		public static final int image_logo = 2131361795;
		public static final int my_graph = 2131361797;
		public static final int my_main_banner = 2131361809;
		public static final int progressBar1 = 2131361812;
		public static final int relativeLayout_main = 2131361792;
		public static final int slot = 2131361796;
		public static final int slot_1 = 2131361851;
		public static final int slot_2 = 2131361852;
		public static final int slot_3 = 2131361853;
		public static final int spinner_country = 2131361846;
		public static final int textView1 = 2131361820;
		public static final int textView_connecting = 2131361813;
		public static final int textView_credit = 2131361801;
		public static final int textView_current_value = 2131361816;
		public static final int textView_headline = 2131361842;
		public static final int textView_hint_value = 2131361815;
		public static final int textView_list_text = 2131361824;
		public static final int textView_money = 2131361802;
		public static final int textView_note = 2131361817;
		public static final int textView_win_amount = 2131361819;
		public static final int textView_winner_paid = 2131361804;
	}
	public static final class menu {
		public static final int main = 2131296256;
		public static final int splash_screen = 2131296257;
	}
	public static final class string {
		public static final int action_settings = 2131165185;
		public static final int app_name = 2131165184;
		public static final int balance = 2131165212;
		public static final int cancel = 2131165208;
		public static final int confirm_password = 2131165196;
		public static final int confirm_password_hint = 2131165201;
		public static final int email = 2131165200;
		public static final int enter_email = 2131165193;
		public static final int enter_first_name = 2131165190;
		public static final int enter_fullname = 2131165224;
		public static final int enter_last_name = 2131165191;
		public static final int enter_password = 2131165192;
		public static final int enter_phone = 2131165194;
		public static final int facbook_log = 2131165205;
		public static final int failed_to_connect = 2131165220;
		public static final int first_name = 2131165198;
		public static final int full_name = 2131165223;
		public static final int hello_world = 2131165209;
		public static final int last_name = 2131165199;
		public static final int log_in = 2131165206;
		public static final int log_out = 2131165195;
		public static final int login = 2131165219;
		public static final int login_failed = 2131165218;
		public static final int logout = 2131165213;
		public static final int ok = 2131165210;
		public static final int password = 2131165203;
		public static final int paytable = 2131165226;
		public static final int phone = 2131165202;
		public static final int phone_area = 2131165197;
		public static final int prefix = 2131165204;
		public static final int select_country = 2131165189;
		public static final int sign_up = 2131165187;
		public static final int sign_up_real = 2131165222;
		public static final int signing_up = 2131165188;
		public static final int signup_failed = 2131165221;
		public static final int signup_real = 2131165211;
		public static final int signup_real_win = 2131165225;
		public static final int spin = 2131165227;
		public static final int start = 2131165214;
		public static final int title_activity_main = 2131165186;
		public static final int username = 2131165207;
		public static final int wrong_user_name = 2131165217;
		public static final int you_lost = 2131165216;
		public static final int you_won = 2131165215;
	}
	public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int ButtonPlusTextStyle = 2131230728;
		public static final int ButtonTextGold = 2131230722;
		public static final int ButtonTextLogOut = 2131230724;
		public static final int ButtonTextStyle = 2131230727;
		public static final int CountDown = 2131230726;
		public static final int DialogAnimation = 2131230731;
		public static final int PutAndCallDialogAnim = 2131230732;
		public static final int SignUpStyle = 2131230723;
		public static final int SpinnerText = 2131230725;
		public static final int tvBalanceTextStyle = 2131230730;
		public static final int tvGambleTextStyle = 2131230729;
	}
	public static final class raw {
		public static final int click = 2131034112;
		public static final int jackput = 2131034113;
		public static final int jackput2 = 2131034114;
		public static final int pull = 2131034115;
		public static final int put_call_music = 2131034116;
		public static final int rgularwin = 2131034117;
		public static final int spin_sound = 2131034118;
		public static final int start = 2131034119;
		public static final int wheel_stop = 2131034120;
	}
}
