/*
 * Holds 332 int constants, each giving a named item a distinct 32-bit number. Other code reads
 * them as static fields, and nothing here computes anything or holds state beyond the one-time
 * class initialization. Every value has 0x7f09 in its upper 16 bits. The lower 16 bits count up by
 * one per declaration, from 0x0000 to 0x014b, in the order the names are listed. That order is
 * ASCII order, so capitalized names come first. Most fields are assigned inline and are
 * compile-time constants; the rest are declared blank and get their values in the static block at
 * the end, which runs once when the class is first initialized.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp;

/**
 * Declared abstract with no constructor or methods, so it cannot be instantiated directly; callers
 * read the fields statically, for example id.CW90, without creating an object.
 */
public abstract class id
{
	/**
	 * ALT holds the lowest value, 0x7f090000, low half 0. As a traced example of the numbering,
	 * CW90 is the fourth declaration and so gets 0x7f090003, low half 3. Names beginning with
	 * capitals come first because uppercase letters sort before lowercase ones in ASCII.
	 */
	public static final int ALT = 0x7f090000;
	public static final int CTRL = 0x7f090001;
	public static final int CW270 = 0x7f090002;
	public static final int CW90 = 0x7f090003;
	public static final int CropOverlayView = 0x7f090004;
	public static final int CropProgressBar = 0x7f090005;
	public static final int FUNCTION = 0x7f090006;
	public static final int ImageView_image = 0x7f090007;
	public static final int META = 0x7f090008;
	public static final int SHIFT = 0x7f090009;
	public static final int SYM = 0x7f09000a;
	/**
	 * action0 follows the capitalized block at 0x7f09000b, low half 11, one past SYM. Among the
	 * action names, action0 sorts before action_attribution because the digit 0 (0x30) is below
	 * underscore (0x5f), and action_text sorts before actions because underscore is below s
	 * (0x73).
	 */
	public static final int action0 = 0x7f09000b;
	public static final int action_attribution = 0x7f09000c;
	public static final int action_bar = 0x7f09000d;
	public static final int action_bar_activity_content = 0x7f09000e;
	public static final int action_bar_container = 0x7f09000f;
	public static final int action_bar_root = 0x7f090010;
	public static final int action_bar_spinner = 0x7f090011;
	public static final int action_bar_subtitle = 0x7f090012;
	public static final int action_bar_title = 0x7f090013;
	public static final int action_container = 0x7f090014;
	public static final int action_context_bar = 0x7f090015;
	public static final int action_divider = 0x7f090016;
	public static final int action_image = 0x7f090017;
	public static final int action_language = 0x7f090018;
	public static final int action_mainFragment_to_appStoreFragment = 0x7f090019;
	public static final int action_menu_divider = 0x7f09001a;
	public static final int action_menu_presenter = 0x7f09001b;
	public static final int action_mode_bar = 0x7f09001c;
	public static final int action_mode_bar_stub = 0x7f09001d;
	public static final int action_mode_close_button = 0x7f09001e;
	public static final int action_privacy = 0x7f09001f;
	public static final int action_share = 0x7f090020;
	public static final int action_terms = 0x7f090021;
	public static final int action_text = 0x7f090022;
	public static final int actions = 0x7f090023;
	/**
	 * activityEditor is a blank final: it takes no value here and gets 0x7f090024 in the static
	 * block. It is not initialized with a constant expression, so it is not a compile-time
	 * constant. The compiler therefore does not copy it into other classes, and it cannot serve as
	 * a switch case label, unlike inline neighbours such as activity_chooser_view_content. Its
	 * value still fills its place in the sequence, with 0x23 before it and 0x25 after it.
	 */
	public static final int activityEditor;
	public static final int activity_chooser_view_content = 0x7f090025;
	/**
	 * adBottom, adNative and adTop are also blank finals. Their static-block values 0x26, 0x28 and
	 * 0x29 keep the run unbroken around adChoice (0x27) and add (0x2a).
	 */
	public static final int adBottom;
	public static final int adChoice = 0x7f090027;
	public static final int adNative;
	public static final int adTop;
	public static final int add = 0x7f09002a;
	public static final int adjust_height = 0x7f09002b;
	public static final int adjust_width = 0x7f09002c;
	public static final int alertTitle = 0x7f09002d;
	public static final int all = 0x7f09002e;
	public static final int always = 0x7f09002f;
	public static final int appStoreFragment = 0x7f090030;
	public static final int appsTitle = 0x7f090031;
	public static final int async = 0x7f090032;
	public static final int auto = 0x7f090033;
	public static final int beginning = 0x7f090034;
	public static final int blocking = 0x7f090035;
	public static final int bottom = 0x7f090036;
	public static final int browser_actions_header_text = 0x7f090037;
	public static final int browser_actions_menu_item_icon = 0x7f090038;
	public static final int browser_actions_menu_item_text = 0x7f090039;
	public static final int browser_actions_menu_items = 0x7f09003a;
	public static final int browser_actions_menu_view = 0x7f09003b;
	public static final int buttonAction = 0x7f09003c;
	public static final int buttonBack = 0x7f09003d;
	public static final int buttonCancel = 0x7f09003e;
	/**
	 * buttonContinue is blank here and gets 0x7f09003f later, between buttonCancel (0x3e) and
	 * buttonExit (0x40). Moving a field from inline to the static block, or back, changes whether
	 * it is a compile-time constant but need not change its number.
	 */
	public static final int buttonContinue;
	public static final int buttonExit = 0x7f090040;
	public static final int buttonLater = 0x7f090041;
	public static final int buttonPanel = 0x7f090042;
	public static final int buttonRate = 0x7f090043;
	public static final int buttonRetry = 0x7f090044;
	public static final int buttonUse = 0x7f090045;
	public static final int cancel_action = 0x7f090046;
	public static final int center = 0x7f090047;
	public static final int centerCrop = 0x7f090048;
	public static final int centerInside = 0x7f090049;
	public static final int center_horizontal = 0x7f09004a;
	public static final int center_vertical = 0x7f09004b;
	public static final int checkbox = 0x7f09004c;
	public static final int chronometer = 0x7f09004d;
	public static final int clip_horizontal = 0x7f09004e;
	public static final int clip_vertical = 0x7f09004f;
	public static final int collapseActionView = 0x7f090050;
	public static final int colorSlider;
	public static final int container;
	public static final int containerOption;
	public static final int contentPanel = 0x7f090054;
	public static final int coordinator = 0x7f090055;
	public static final int cropImageView;
	public static final int crop_image_menu_crop = 0x7f090057;
	public static final int crop_image_menu_flip = 0x7f090058;
	public static final int crop_image_menu_flip_horizontally = 0x7f090059;
	public static final int crop_image_menu_flip_vertically = 0x7f09005a;
	public static final int crop_image_menu_rotate_left = 0x7f09005b;
	public static final int crop_image_menu_rotate_right = 0x7f09005c;
	public static final int custom = 0x7f09005d;
	public static final int customPanel = 0x7f09005e;
	public static final int dark = 0x7f09005f;
	public static final int decor_content_parent = 0x7f090060;
	public static final int default_activity_button = 0x7f090061;
	public static final int design_bottom_sheet = 0x7f090062;
	public static final int design_menu_item_action_area = 0x7f090063;
	public static final int design_menu_item_action_area_stub = 0x7f090064;
	public static final int design_menu_item_text = 0x7f090065;
	public static final int design_navigation_view = 0x7f090066;
	public static final int disableHome = 0x7f090067;
	public static final int drawerLayout;
	public static final int editText;
	public static final int edit_query = 0x7f09006a;
	public static final int editorAssetContainer = 0x7f09006b;
	public static final int editorAssetLayout = 0x7f09006c;
	public static final int end = 0x7f09006d;
	public static final int end_padder = 0x7f09006e;
	public static final int enterAlways = 0x7f09006f;
	public static final int enterAlwaysCollapsed = 0x7f090070;
	public static final int exitOption;
	public static final int exitUntilCollapsed = 0x7f090072;
	public static final int expand_activities_button = 0x7f090073;
	public static final int expanded_menu = 0x7f090074;
	public static final int facebook = 0x7f090075;
	public static final int feedback = 0x7f090076;
	public static final int fill = 0x7f090077;
	public static final int fill_horizontal = 0x7f090078;
	public static final int fill_vertical = 0x7f090079;
	public static final int fitCenter = 0x7f09007a;
	public static final int fixed = 0x7f09007b;
	public static final int forever = 0x7f09007c;
	public static final int galleryItemImage = 0x7f09007d;
	public static final int ghost_view = 0x7f09007e;
	public static final int glide_custom_view_target_tag = 0x7f09007f;
	public static final int home = 0x7f090080;
	public static final int homeAsUp = 0x7f090081;
	public static final int icon = 0x7f090082;
	public static final int icon_group = 0x7f090083;
	public static final int icon_only = 0x7f090084;
	public static final int ifRoom = 0x7f090085;
	public static final int image = 0x7f090086;
	public static final int imageAsset = 0x7f090087;
	public static final int imageBack = 0x7f090088;
	/**
	 * imageBackground, imageIcon, imageOption, imageOverlay, imageSave and imageSelect are blank
	 * finals with low halves 0x89, 0x8c, 0x8f, 0x90, 0x91 and 0x92. Another class reading one of
	 * these triggers initialization of this class, so the static block has already run when the
	 * value is seen. Reading an inline field does not trigger initialization, because its constant
	 * is copied in at compile time.
	 */
	public static final int imageBackground;
	public static final int imageClose = 0x7f09008a;
	public static final int imageCover = 0x7f09008b;
	public static final int imageIcon;
	public static final int imageIconAd = 0x7f09008d;
	public static final int imageItem = 0x7f09008e;
	public static final int imageOption;
	public static final int imageOverlay;
	public static final int imageSave;
	public static final int imageSelect;
	public static final int imageTutorial = 0x7f090093;
	public static final int imageView = 0x7f090094;
	public static final int info = 0x7f090095;
	public static final int invisible = 0x7f090096;
	public static final int italic = 0x7f090097;
	public static final int itemCategory = 0x7f090098;
	public static final int itemGalleryAlbum = 0x7f090099;
	public static final int itemImage = 0x7f09009a;
	public static final int itemLanguage = 0x7f09009b;
	public static final int itemOption;
	public static final int itemOptionAd = 0x7f09009d;
	public static final int itemSticker = 0x7f09009e;
	public static final int itemStore = 0x7f09009f;
	public static final int itemStoreGradient;
	public static final int item_touch_helper_previous_elevation = 0x7f0900a1;
	public static final int largeLabel = 0x7f0900a2;
	public static final int layoutAction;
	public static final int layoutAd = 0x7f0900a4;
	public static final int layoutAsset = 0x7f0900a5;
	public static final int layoutBottom;
	public static final int layoutEditText = 0x7f0900a7;
	public static final int layoutInter = 0x7f0900a8;
	public static final int layoutOption;
	public static final int layoutStatus = 0x7f0900aa;
	public static final int left = 0x7f0900ab;
	public static final int light = 0x7f0900ac;
	public static final int line1 = 0x7f0900ad;
	public static final int line3 = 0x7f0900ae;
	/**
	 * listApps through listOptions are blank finals, apart from listMode at 0xb4. Their
	 * static-block values run from 0xaf to 0xb6, and listMode and list_item (0xb7) sit between and
	 * after them, so no number is skipped or reused.
	 */
	public static final int listApps;
	public static final int listAsset;
	public static final int listBucket;
	public static final int listImage;
	public static final int listLanguage;
	public static final int listMode = 0x7f0900b4;
	public static final int listOption;
	public static final int listOptions;
	public static final int list_item = 0x7f0900b7;
	public static final int loading;
	public static final int mainContent = 0x7f0900b9;
	public static final int mainFragment = 0x7f0900ba;
	public static final int main_content = 0x7f0900bb;
	public static final int masked = 0x7f0900bc;
	public static final int media_actions = 0x7f0900bd;
	public static final int message = 0x7f0900be;
	public static final int middle = 0x7f0900bf;
	public static final int mini = 0x7f0900c0;
	public static final int more = 0x7f0900c1;
	public static final int multiply = 0x7f0900c2;
	public static final int navHeaderLayout = 0x7f0900c3;
	public static final int navView;
	public static final int nav_apps = 0x7f0900c5;
	public static final int nav_attribution = 0x7f0900c6;
	public static final int nav_controller_view_tag = 0x7f0900c7;
	public static final int nav_host_fragment = 0x7f0900c8;
	public static final int nav_language = 0x7f0900c9;
	public static final int nav_privacy = 0x7f0900ca;
	public static final int nav_share = 0x7f0900cb;
	public static final int nav_terms = 0x7f0900cc;
	public static final int navigation_header_container = 0x7f0900cd;
	public static final int never = 0x7f0900ce;
	public static final int none = 0x7f0900cf;
	public static final int normal = 0x7f0900d0;
	public static final int notification_background = 0x7f0900d1;
	public static final int notification_main_column = 0x7f0900d2;
	public static final int notification_main_column_container = 0x7f0900d3;
	public static final int off = 0x7f0900d4;
	public static final int on = 0x7f0900d5;
	public static final int onTouch = 0x7f0900d6;
	public static final int oval = 0x7f0900d7;
	public static final int parallax = 0x7f0900d8;
	public static final int parentPanel = 0x7f0900d9;
	public static final int parent_matrix = 0x7f0900da;
	public static final int pin = 0x7f0900db;
	public static final int progressBar;
	public static final int progress_circular = 0x7f0900dd;
	public static final int progress_horizontal = 0x7f0900de;
	public static final int radio = 0x7f0900df;
	public static final int ratingBar = 0x7f0900e0;
	public static final int rectangle = 0x7f0900e1;
	public static final int right = 0x7f0900e2;
	public static final int right_icon = 0x7f0900e3;
	public static final int right_side = 0x7f0900e4;
	public static final int rootLayout;
	public static final int save_image_matrix = 0x7f0900e6;
	public static final int save_non_transition_alpha = 0x7f0900e7;
	public static final int save_scale_type = 0x7f0900e8;
	public static final int screen = 0x7f0900e9;
	public static final int scroll = 0x7f0900ea;
	public static final int scrollIndicatorDown = 0x7f0900eb;
	public static final int scrollIndicatorUp = 0x7f0900ec;
	public static final int scrollView = 0x7f0900ed;
	public static final int scrollable = 0x7f0900ee;
	public static final int search_badge = 0x7f0900ef;
	public static final int search_bar = 0x7f0900f0;
	public static final int search_button = 0x7f0900f1;
	public static final int search_close_btn = 0x7f0900f2;
	public static final int search_edit_frame = 0x7f0900f3;
	public static final int search_go_btn = 0x7f0900f4;
	public static final int search_mag_icon = 0x7f0900f5;
	public static final int search_plate = 0x7f0900f6;
	public static final int search_src_text = 0x7f0900f7;
	public static final int search_voice_btn = 0x7f0900f8;
	/**
	 * The seven seekBar fields are all blank finals and take the consecutive values 0x7f0900f9
	 * through 0x7f0900ff. select_dialog_listview then starts at 0x7f090100, low half 256, so the
	 * lower 16 bits carry past 0xff without touching the 0x7f09 upper half.
	 */
	public static final int seekBarAlpha;
	public static final int seekBarAlphaWrapper;
	public static final int seekBarContainer;
	public static final int seekBarHeight;
	public static final int seekBarHeightWrapper;
	public static final int seekBarRadius;
	public static final int seekBarRadiusWrapper;
	public static final int select_dialog_listview = 0x7f090100;
	public static final int shortcut = 0x7f090101;
	public static final int showCustom = 0x7f090102;
	public static final int showHome = 0x7f090103;
	public static final int showTitle = 0x7f090104;
	public static final int smallLabel = 0x7f090105;
	public static final int snackbar_action = 0x7f090106;
	public static final int snackbar_text = 0x7f090107;
	public static final int snap = 0x7f090108;
	public static final int spacer = 0x7f090109;
	public static final int split_action_bar = 0x7f09010a;
	public static final int src_atop = 0x7f09010b;
	public static final int src_in = 0x7f09010c;
	public static final int src_over = 0x7f09010d;
	public static final int standard = 0x7f09010e;
	public static final int start = 0x7f09010f;
	public static final int status_bar_latest_event_content = 0x7f090110;
	/**
	 * stickerView is a blank final set to 0x7f090111, between status_bar_latest_event_content
	 * (0x110) and submenuarrow (0x112).
	 */
	public static final int stickerView;
	public static final int submenuarrow = 0x7f090112;
	public static final int submit_area = 0x7f090113;
	public static final int tabLayout = 0x7f090114;
	public static final int tabMode = 0x7f090115;
	public static final int tag_transition_group = 0x7f090116;
	public static final int tapadSmall = 0x7f090117;
	public static final int tapadsGrid = 0x7f090118;
	public static final int text = 0x7f090119;
	public static final int text2 = 0x7f09011a;
	public static final int textAction = 0x7f09011b;
	public static final int textAd = 0x7f09011c;
	/**
	 * textAgree, textEditorItemImage, textEditorItemText, textName, textOption and textTitle are
	 * blank finals. Their values 0x11d, 0x123, 0x124, 0x127, 0x129 and 0x12e in the low half
	 * interleave with the inline text fields around them.
	 */
	public static final int textAgree;
	public static final int textContent = 0x7f09011e;
	public static final int textDesc = 0x7f09011f;
	public static final int textDev = 0x7f090120;
	public static final int textDownload = 0x7f090121;
	public static final int textEditorItem = 0x7f090122;
	public static final int textEditorItemImage;
	public static final int textEditorItemText;
	public static final int textInfo = 0x7f090125;
	public static final int textLoading = 0x7f090126;
	public static final int textName;
	public static final int textNameAd = 0x7f090128;
	public static final int textOption;
	public static final int textRateDesc = 0x7f09012a;
	public static final int textSpacerNoButtons = 0x7f09012b;
	public static final int textSpacerNoTitle = 0x7f09012c;
	public static final int textStatus = 0x7f09012d;
	public static final int textTitle;
	public static final int textTutorial = 0x7f09012f;
	public static final int text_input_password_toggle = 0x7f090130;
	public static final int textinput_counter = 0x7f090131;
	public static final int textinput_error = 0x7f090132;
	public static final int time = 0x7f090133;
	public static final int title = 0x7f090134;
	public static final int titleDividerNoCustom = 0x7f090135;
	public static final int title_template = 0x7f090136;
	/**
	 * toolbar is a blank final set to 0x7f090137, between title_template (0x136) and top (0x138).
	 */
	public static final int toolbar;
	public static final int top = 0x7f090138;
	public static final int topPanel = 0x7f090139;
	public static final int touch_outside = 0x7f09013a;
	public static final int transition_current_scene = 0x7f09013b;
	public static final int transition_layout_save = 0x7f09013c;
	public static final int transition_position = 0x7f09013d;
	public static final int transition_scene_layoutid_cache = 0x7f09013e;
	public static final int transition_transform = 0x7f09013f;
	/**
	 * tutorialHorizontalOption is the last blank final, set to 0x7f090140, low half 320, between
	 * transition_transform (0x13f) and uniform (0x141).
	 */
	public static final int tutorialHorizontalOption;
	public static final int uniform = 0x7f090141;
	public static final int up = 0x7f090142;
	public static final int useLogo = 0x7f090143;
	public static final int viewPager = 0x7f090144;
	public static final int view_offset_helper = 0x7f090145;
	public static final int visible = 0x7f090146;
	public static final int wallpaper = 0x7f090147;
	public static final int whatsapp = 0x7f090148;
	public static final int wide = 0x7f090149;
	public static final int withText = 0x7f09014a;
	/**
	 * wrap_content is the last declaration and holds the highest value, 0x7f09014b. Its low half
	 * 0x14b is 331, and because counting starts at 0 this gives 332 fields in total. Keeping the
	 * one-per-declaration sequence after adding a name in sorted order means renumbering every
	 * field that follows it.
	 */
	public static final int wrap_content = 0x7f09014b;

	/**
	 * Runs once, when the class is first initialized, and assigns every blank final field declared
	 * above. Java requires each blank static final to be assigned exactly once in a static
	 * initializer, so leaving a line out or assigning a field twice is a compile error. The
	 * assignments follow the same order as the declarations.
	 */
	static
	{
		// Each value here matches the field's declaration position. For example, activityEditor is
		// the 37th field, so counting from 0 its low half is 36, which is 0x24.
		activityEditor = 0x7f090024;
		adBottom = 0x7f090026;
		adNative = 0x7f090028;
		adTop = 0x7f090029;
		buttonContinue = 0x7f09003f;
		colorSlider = 0x7f090051;
		container = 0x7f090052;
		containerOption = 0x7f090053;
		cropImageView = 0x7f090056;
		drawerLayout = 0x7f090068;
		editText = 0x7f090069;
		exitOption = 0x7f090071;
		imageBackground = 0x7f090089;
		imageIcon = 0x7f09008c;
		imageOption = 0x7f09008f;
		imageOverlay = 0x7f090090;
		imageSave = 0x7f090091;
		imageSelect = 0x7f090092;
		itemOption = 0x7f09009c;
		itemStoreGradient = 0x7f0900a0;
		layoutAction = 0x7f0900a3;
		layoutBottom = 0x7f0900a6;
		layoutOption = 0x7f0900a9;
		listApps = 0x7f0900af;
		listAsset = 0x7f0900b0;
		listBucket = 0x7f0900b1;
		listImage = 0x7f0900b2;
		listLanguage = 0x7f0900b3;
		listOption = 0x7f0900b5;
		listOptions = 0x7f0900b6;
		loading = 0x7f0900b8;
		navView = 0x7f0900c4;
		progressBar = 0x7f0900dc;
		rootLayout = 0x7f0900e5;
		seekBarAlpha = 0x7f0900f9;
		seekBarAlphaWrapper = 0x7f0900fa;
		seekBarContainer = 0x7f0900fb;
		seekBarHeight = 0x7f0900fc;
		seekBarHeightWrapper = 0x7f0900fd;
		seekBarRadius = 0x7f0900fe;
		seekBarRadiusWrapper = 0x7f0900ff;
		stickerView = 0x7f090111;
		textAgree = 0x7f09011d;
		textEditorItemImage = 0x7f090123;
		textEditorItemText = 0x7f090124;
		textName = 0x7f090127;
		textOption = 0x7f090129;
		textTitle = 0x7f09012e;
		toolbar = 0x7f090137;
		tutorialHorizontalOption = 0x7f090140;
	}
}
