package com.talrolix.android;

public final class R {
	public static final class attr {
		public static final int fromDegrees = 0x7f010000;

		public static final int toDegrees = 0x7f010001;

		public static final int childSize = 0x7f010002;

		public static final int leftHolderWidth = 0x7f010003;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020022;

		public static final int home = 0x7f02001e;

		public static final int composer_icn_plus = 0x7f02000a;
		public static final int composer_button = 0x7f020009;

		public static final int logo_horizontal = 0x7f020027;
		public static final int wn = 0x7f020036;
		public static final int nav = 0x7f02002a;
		public static final int sett = 0x7f020030;
		public static final int all_icon = 0x7f020000;
		public static final int arrow_left = 0x7f020001;
		public static final int arrow_left1 = 0x7f020002;
		public static final int arrow_right = 0x7f020003;
		public static final int featuredimage = 0x7f020019;
		public static final int culture_icon = 0x7f02000c;
		public static final int education_icon = 0x7f020012;
		public static final int facebook_icon = 0x7f020013;
		public static final int facebook_icon_small = 0x7f020014;
		public static final int heart = 0x7f02001c;
		public static final int leisure_icon = 0x7f020025;
		public static final int party_icon = 0x7f02002c;
		public static final int search_icon = 0x7f02002d;
		public static final int selector_check = 0x7f02002e;
		public static final int unchecked_checkbox = 0x7f020034;
		public static final int home1 = 0x7f02001f;
		public static final int sett1 = 0x7f020031;
		public static final int featuredbanner = 0x7f020018;
		public static final int homeviewmainbutton = 0x7f020020;
		public static final int cal = 0x7f020005;
		public static final int cal1 = 0x7f020006;
		public static final int full = 0x7f02001a;
		public static final int thumbsup = 0x7f020033;
		public static final int nav1 = 0x7f02002b;
		public static final int logo_horizontal_big = 0x7f020028;
		public static final int homeviewmainbutton_new = 0x7f020021;
		public static final int close = 0x7f020008;
		public static final int edittextwithborder = 0x7f02000f;
		public static final int deletebutton = 0x7f02000d;
		public static final int contact = 0x7f02000b;
		public static final int bgchk = 0x7f020004;
		public static final int ic_tab_background = 0x7f020023;
		public static final int edittext = 0x7f02000e;
		public static final int sideimg = 0x7f020032;
		public static final int edittextwithborder1 = 0x7f020010;
		public static final int heart_full = 0x7f02001d;
		public static final int minus_bullet = 0x7f020029;
		public static final int fav = 0x7f020015;
		public static final int fav1 = 0x7f020016;
		public static final int edittextwithborder2 = 0x7f020011;
		public static final int goingimgs = 0x7f02001b;
		public static final int loadingimg = 0x7f020026;
		public static final int icon = 0x7f020024;
		public static final int fav2 = 0x7f020017;
		public static final int white_bg = 0x7f020035;
		public static final int check_mark = 0x7f020007;
		public static final int selector_check1 = 0x7f02002f;

	}

	public static final class id {
		
		public static final int linearLayout1 = 0x7f0a001a;
		public static final int edtSearch = 0x7f0a001b;
		public static final int RLTop = 0x7f0a0002;
		public static final int header = 0x7f0a0071;
		public static final int txtBack = 0x7f0a0003;
		public static final int txtTitle = 0x7f0a0004;
		public static final int RL=0x7f0a0001;
		public static final int imageView1 = 0x7f0a0007;
		public static final int txtAboutus = 0x7f0a0008;
		public static final int txtPersonal = 0x7f0a0009;
		public static final int txtFilter = 0x7f0a000a;
		public static final int txtFb = 0x7f0a000b;
		public static final int txtGeneral = 0x7f0a000c;
		public static final int txtContact = 0x7f0a000d;
		public static final int txtAbout = 0x7f0a000f;
		public static final int txtShare = 0x7f0a0010;
		public static final int txtRateApp = 0x7f0a000e;
		public static final int lybtns = 0x7f0a0012;
		public static final int rladvertisement = 0x7f0a0015;
		public static final int txtDaily = 0x7f0a0013;
		public static final int txtWeekly = 0x7f0a0014;
		public static final int txtRight = 0x7f0a0018;
		public static final int txtLeft = 0x7f0a0016;
		public static final int txtDates = 0x7f0a0017;
		public static final int ll_mainlayout=0x7f0a002f;
		public static final int horizontalScrollView1 = 0x7f0a002e;
		public static final int linearLayout2 = 0x7f0a0030;
		public static final int txtEvntFav = 0x7f0a002c;
		public static final int txtPeopleGoing = 0x7f0a002d;
		public static final int linearLayout3 = 0x7f0a0033;
		public static final int txtAddCalender = 0x7f0a0031;
		public static final int txtJoin = 0x7f0a0032;
		public static final int txtEvntTitle = 0x7f0a0034;
		public static final int txtEvntLocation = 0x7f0a0035;
		public static final int txtEvntTime = 0x7f0a0036;
		public static final int txtEvntDesc = 0x7f0a0037;
		public static final int RLEvntItem = 0x7f0a0038;
		public static final int imgEvntSide = 0x7f0a003b;
		
		
		
		public static final int RL1 = 0x7f0a001c;
		public static final int control_layout = 0x7f0a0028;
		public static final int control_hint = 0x7f0a0029;
		public static final int list_dialog = 0x7f0a002b;
		public static final int imageView2 = 0x7f0a001e;
		public static final int frame = 0x7f0a001f;
		public static final int vfFeatured = 0x7f0a0020;
		public static final int RLLogo = 0x7f0a001d;
		public static final int textView1 = 0x7f0a0021;
		public static final int imgAdvertise = 0x7f0a0022;
		public static final int arc_menu_2 = 0x7f0a0023;
		public static final int RLLogo1 = 0x7f0a0025;
		public static final int btnClose = 0x7f0a0024;
		public static final int imageVie= 0x7f0a0026;
		
		public static final int item_layout=0x7f0a0027;
		public static final int RelativeLayout01=0x7f0a0011;
		public static final int scrollView1 = 0x7f0a0006;
		public static final int txtTitle1 = 0x7f0a0019;
		public static final int checkBox1 = 0x7f0a0041;
		public static final int code = 0x7f0a0042;
		public static final int txtSave = 0x7f0a0043;
		public static final int partyCb = 0x7f0a0045;
		public static final int party_tv = 0x7f0a0044;
		public static final int hiphopCb = 0x7f0a0047;
		public static final int hiphop_tv = 0x7f0a0046;
		public static final int dancehallCb = 0x7f0a0049;
		public static final int dancehall_tv = 0x7f0a0048;
		public static final int chartCb = 0x7f0a004b;
		public static final int chart_tv = 0x7f0a004a;
		public static final int houseCb = 0x7f0a004d;
		public static final int house_tv = 0x7f0a004c;
		public static final int electroCb = 0x7f0a004f;
		public static final int electro_tv = 0x7f0a004e;
		public static final int technoCb = 0x7f0a0051;
		public static final int techno_tv = 0x7f0a0050;
		public static final int cultureCb = 0x7f0a0053;
		public static final int culture_tv = 0x7f0a0052;
		public static final int artCb = 0x7f0a0055;
		public static final int art_tv = 0x7f0a0054;
		public static final int liveCb = 0x7f0a0057;
		public static final int live_tv = 0x7f0a0056;
		public static final int theatreCb = 0x7f0a0059;
		public static final int theatre_tv = 0x7f0a0058;
		public static final int fashionCb = 0x7f0a005b;
		public static final int fashion_tv = 0x7f0a005a;
		public static final int museumCb = 0x7f0a005d;
		public static final int museum_tv = 0x7f0a005c;
		public static final int educationCb = 0x7f0a005f;
		public static final int education_tv = 0x7f0a005e;
		public static final int lectureCb = 0x7f0a0061;
		public static final int lecture_tv = 0x7f0a0060;
		public static final int debateCb = 0x7f0a0063;
		public static final int debate_tv = 0x7f0a0062;
		public static final int workshopCb = 0x7f0a0065;
		public static final int workshop_tv = 0x7f0a0064;
		public static final int leisureCb = 0x7f0a0067;
		public static final int leisure_tv = 0x7f0a0066;
		public static final int sportCb = 0x7f0a0069;
		public static final int sport_tv = 0x7f0a0068;
		public static final int citylifeCb = 0x7f0a006b;
		public static final int citylife_tv = 0x7f0a006a;
		public static final int chillCb = 0x7f0a006d;
		public static final int chill_tv = 0x7f0a006c;
		public static final int openCb = 0x7f0a006f;
		public static final int open_tv = 0x7f0a006e;
		
		
		
		public static final int ll1 = 0x7f0a0039;
		public static final int llFavouriteItem = 0x7f0a003a;
		public static final int imgProfile = 0x7f0a0073;
		public static final int txt1 = 0x7f0a0072;
		public static final int tab_icon= 0x7f0a0070;
		public static final int menu_settings = 0x7f0a0076;
		public static final int tv_text = 0x7f0a0074;
		public static final int flag= 0x7f0a0075;


		public static final int deleteBtn = 0x7f0a003c;
		public static final int txtDesc1 = 0x7f0a003f;
		public static final int txtFavorite= 0x7f0a003e;
		public static final int txtDesc = 0x7f0a003d;
		public static final int view1 = 0x7f0a0005;
		public static final int tab_icon1 = 0x7f0a0040;
		

		
		public static final int tab_icon2 = 0x7f0a002a;
		public static final int tab_icon3 = 0x7f0a0000;
	}

	public static final class layout {
		public static final int activity_home = 0x7f030005;

		public static final int item_composer_header = 0x7f030012;

		public static final int new_dynamic = 0x7f030014;

		public static final int arc_menu = 0x7f030007;

		public static final int dialog_list = 0x7f030009;

		public static final int list_item = 0x7f030013;

		public static final int viewpager_item = 0x7f030015;

		public static final int aboutus = 0x7f030001;
		
		public static final int filters = 0x7f030010;
		
		public static final int calender_tab = 0x7f030008;
		
		public static final int activity_about = 0x7f030002;
		
		public static final int activity_calender = 0x7f030003;
		
		public static final int activity_tab_host = 0x7f030006;
		
		public static final int about_tab= 0x7f030000;
		
		public static final int favourite_tab= 0x7f03000e;
		
		public static final int home_tab= 0x7f030011;
		
		public static final int filter_item= 0x7f03000f;
		
		public static final int eventitem= 0x7f03000b;
		
		public static final int activity_favorite=0x7f030004;
		
		public static final int favorites_activity= 0x7f03000d;
		
		public static final int fav_eventitem= 0x7f03000c;
		
		public static final int eventdetails=0x7f03000a;
		
		
	}

	public static final class menu {
		public static final int activity_tab_host = 0x7f090000;
	}

	public static final class string {
		public static final int app_name = 0x7f070000;

		public static final int hello_world = 0x7f070002;

		public static final int settings = 0x7f070003;

		public static final int general = 0x7f070004;

		public static final int personal = 0x7f070005;

		public static final int filter = 0x7f070006;

		public static final int contact = 0x7f070007;

		public static final int rate_app = 0x7f070008;

		public static final int about = 0x7f070009;

		public static final int home = 0x7f070001;

		public static final int aboutus = 0x7f07000b;

		public static final int Favorites = 0x7f07000d;

		public static final int share = 0x7f07000a;

		public static final int send_to = 0x7f07000c;

	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;

		public static final int AppTheme = 0x7f080001;
	}

	public static final class color {
		public static final int white = 0x7f050001;

		public static final int black = 0x7f050000;

		public static final int divider = 0x7f050002;
		
		public static final int background_tab_pressed = 0x7f050003;
		
		public static final int heading = 0x7f050004;

		public static final int bgcolor=0x7f050005;
		
		public static final int divider_view_color=0x7f050006;
		
		public static final int red_light=0x7f050007;
		
		public static final int green_light=0x7f050008;
		
		public static final int orange_light=0x7f050009;
		
		public static final int blue_light=0x7f05000a;
		
		public static final int list_item_header_bg=0x7f05000b;
		
	}
	
	public static final class dimen {
		public static final int tab_top_size=0x7f060005;
		
		public static final int menuToDegrees=0x7f060003;
		
		public static final int menuFromDegrees=0x7f060002;
		
		public static final int menuChildSize=0x7f060004;
		
		public static final int activity_vertical_margin = 0x7f060001;

		public static final int activity_horizontal_margin = 0x7f060000;

	}

	public static final class anim {
		public static final int slideup = 0x7f040002;

		public static final int slidedown = 0x7f040000;

		public static final int slideup1 = 0x7f040003;

		public static final int slidedown1 = 0x7f040001;

	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a ArcLayout.
		 * 
		 * @see #ArcLayout_fromDegrees
		 * @see #ArcLayout_toDegrees
		 * @see #ArcLayout_childSize
		 */
		public static final int[] ArcLayout = { 0x7f010000, 0x7f010001,
				0x7f010002 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.talrolix.android.R.attr#fromDegrees} attribute's value
		 * can be found in the {@link #ArcLayout} array.
		 */
		public static final int ArcLayout_fromDegrees = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.talrolix.android.R.attr#toDegrees} attribute's value can
		 * be found in the {@link #ArcLayout} array.
		 */
		public static final int ArcLayout_toDegrees = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.talrolix.android.R.attr#childSize} attribute's value can
		 * be found in the {@link #ArcLayout} array.
		 */
		public static final int ArcLayout_childSize = 2;

		public static final int[] ArcMenu = { 0x7f010000, 0x7f010001,
				0x7f010002 };
		public static final int ArcMenu_fromDegrees = 0;
		public static final int ArcMenu_toDegrees = 1;
		public static final int ArcMenu_childSize = 2;

		public static final int[] RayLayout = { 0x7f010003 };
		public static final int RayLayout_leftHolderWidth = 0;

	}
}
