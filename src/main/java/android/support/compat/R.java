package android.support.compat;

public final class R {

   public static final class styleable {
      public static final int FontFamilyFont_android_font = 0;
      public static final int FontFamilyFont_android_fontStyle = 2;
      public static final int FontFamilyFont_android_fontWeight = 1;
      public static final int FontFamilyFont_font = 4;
      public static final int FontFamilyFont_fontStyle = 3;
      public static final int FontFamilyFont_fontWeight = 5;
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130772243, 2130772244, 2130772245};
      public static final int FontFamily_fontProviderAuthority = 0;
      public static final int FontFamily_fontProviderCerts = 3;
      public static final int FontFamily_fontProviderFetchStrategy = 4;
      public static final int FontFamily_fontProviderFetchTimeout = 5;
      public static final int FontFamily_fontProviderPackage = 1;
      public static final int FontFamily_fontProviderQuery = 2;
      public static final int[] FontFamily = new int[]{2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242};
      public styleable() {}
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131427465;
      public static final int TextAppearance_Compat_Notification_Info = 2131427466;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131427621;
      public static final int TextAppearance_Compat_Notification_Time = 2131427469;
      public static final int TextAppearance_Compat_Notification_Title = 2131427471;
      public static final int Widget_Compat_NotificationActionContainer = 2131427473;
      public static final int Widget_Compat_NotificationActionText = 2131427474;
      public style() {}
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131296323;
      public string() {}
   }

   public static final class layout {
      public static final int notification_action = 2130968708;
      public static final int notification_action_tombstone = 2130968709;
      public static final int notification_template_custom_big = 2130968718;
      public static final int notification_template_icon_group = 2130968719;
      public static final int notification_template_part_chronometer = 2130968723;
      public static final int notification_template_part_time = 2130968724;
      public layout() {}
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131558410;
      public integer() {}
   }

   public static final class id {
      public static final int action_container = 2131755625;
      public static final int action_divider = 2131755634;
      public static final int action_image = 2131755626;
      public static final int action_text = 2131755627;
      public static final int actions = 2131755642;
      public static final int async = 2131755082;
      public static final int blocking = 2131755083;
      public static final int chronometer = 2131755638;
      public static final int forever = 2131755084;
      public static final int icon = 2131755150;
      public static final int icon_group = 2131755643;
      public static final int info = 2131755639;
      public static final int italic = 2131755085;
      public static final int line1 = 2131755015;
      public static final int line3 = 2131755016;
      public static final int normal = 2131755041;
      public static final int notification_background = 2131755641;
      public static final int notification_main_column = 2131755636;
      public static final int notification_main_column_container = 2131755635;
      public static final int right_icon = 2131755640;
      public static final int right_side = 2131755637;
      public static final int tag_transition_group = 2131755026;
      public static final int text = 2131755028;
      public static final int text2 = 2131755029;
      public static final int time = 2131755618;
      public static final int title = 2131755032;
      public id() {}
   }

   public static final class drawable {
      public static final int notification_action_background = 2130837862;
      public static final int notification_bg = 2130837863;
      public static final int notification_bg_low = 2130837864;
      public static final int notification_bg_low_normal = 2130837865;
      public static final int notification_bg_low_pressed = 2130837866;
      public static final int notification_bg_normal = 2130837867;
      public static final int notification_bg_normal_pressed = 2130837868;
      public static final int notification_icon_background = 2130837869;
      public static final int notification_template_icon_bg = 2130837950;
      public static final int notification_template_icon_low_bg = 2130837951;
      public static final int notification_tile_bg = 2130837870;
      public static final int notify_panel_notification_icon_bg = 2130837872;
      public drawable() {}
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131361933;
      public static final int compat_button_inset_vertical_material = 2131361934;
      public static final int compat_button_padding_horizontal_material = 2131361935;
      public static final int compat_button_padding_vertical_material = 2131361936;
      public static final int compat_control_corner_material = 2131361937;
      public static final int notification_action_icon_size = 2131361985;
      public static final int notification_action_text_size = 2131361986;
      public static final int notification_big_circle_margin = 2131361987;
      public static final int notification_content_margin_start = 2131361851;
      public static final int notification_large_icon_height = 2131361988;
      public static final int notification_large_icon_width = 2131361989;
      public static final int notification_main_column_padding_top = 2131361852;
      public static final int notification_media_narrow_margin = 2131361853;
      public static final int notification_right_icon_size = 2131361990;
      public static final int notification_right_side_padding_top = 2131361849;
      public static final int notification_small_icon_background_padding = 2131361991;
      public static final int notification_small_icon_size_as_large = 2131361992;
      public static final int notification_subtext_size = 2131361993;
      public static final int notification_top_pad = 2131361994;
      public static final int notification_top_pad_large_text = 2131361995;
      public dimen() {}
   }

   public static final class color {
      public static final int notification_action_color_filter = 2131623936;
      public static final int notification_icon_bg_color = 2131624033;
      public static final int ripple_material_light = 2131624047;
      public static final int secondary_text_default_material_light = 2131624049;
      public color() {}
   }

   public static final class bool {
      public static final int abc_action_bar_embed_tabs = 2131492864;
      public bool() {}
   }

   public static final class attr {
      public static final int font = 2130772244;
      public static final int fontProviderAuthority = 2130772237;
      public static final int fontProviderCerts = 2130772240;
      public static final int fontProviderFetchStrategy = 2130772241;
      public static final int fontProviderFetchTimeout = 2130772242;
      public static final int fontProviderPackage = 2130772238;
      public static final int fontProviderQuery = 2130772239;
      public static final int fontStyle = 2130772243;
      public static final int fontWeight = 2130772245;
      public attr() {}
   }

}
