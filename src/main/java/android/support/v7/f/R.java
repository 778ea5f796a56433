package android.support.v7.f;

/**
 * Every number in this class is a fixed resource id or attribute table entry. Code reads them by
 * value, so changing any number makes lookups land on a different resource.
 */
public final class R {
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165293;
    public static final int compat_button_inset_vertical_material = 2131165294;
    public static final int compat_button_padding_horizontal_material = 2131165295;
    public static final int compat_button_padding_vertical_material = 2131165296;
    public static final int compat_control_corner_material = 2131165297;
    public static final int fastscroll_default_thickness = 2131165338;
    public static final int fastscroll_margin = 2131165339;
    public static final int fastscroll_minimum_range = 2131165340;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165348;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165349;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165350;
    public static final int notification_action_icon_size = 2131165370;
    public static final int notification_action_text_size = 2131165371;
    public static final int notification_big_circle_margin = 2131165372;
    public static final int notification_content_margin_start = 2131165373;
    public static final int notification_large_icon_height = 2131165374;
    public static final int notification_large_icon_width = 2131165375;
    public static final int notification_main_column_padding_top = 2131165376;
    public static final int notification_media_narrow_margin = 2131165377;
    public static final int notification_right_icon_size = 2131165378;
    public static final int notification_right_side_padding_top = 2131165379;
    public static final int notification_small_icon_background_padding = 2131165380;
    public static final int notification_small_icon_size_as_large = 2131165381;
    public static final int notification_subtext_size = 2131165382;
    public static final int notification_top_pad = 2131165383;
    public static final int notification_top_pad_large_text = 2131165384;
  }
  
  /**
   * Each int array lists attribute ids in ascending numeric order, and each NAME_attr constant is
   * a position in the array called NAME. Those positions follow the sorted ids, not the
   * declaration order.
   */
  public static final class styleable {
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    
    public static final int CoordinatorLayout_keylines = 0;
    
    public static final int CoordinatorLayout_statusBarBackground = 1;
    
    public static final int FontFamilyFont_android_font = 0;
    
    public static final int FontFamilyFont_android_fontStyle = 2;
    
    public static final int FontFamilyFont_android_fontWeight = 1;
    
    public static final int FontFamilyFont_font = 3;
    
    public static final int FontFamilyFont_fontStyle = 4;
    
    public static final int FontFamilyFont_fontWeight = 5;
    
    public static final int FontFamily_fontProviderAuthority = 0;
    
    public static final int FontFamily_fontProviderCerts = 1;
    
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    
    public static final int FontFamily_fontProviderPackage = 4;
    
    public static final int FontFamily_fontProviderQuery = 5;
    
    public static final int RecyclerView_android_descendantFocusability = 1;
    
    public static final int RecyclerView_android_orientation = 0;
    
    public static final int RecyclerView_fastScrollEnabled = 2;
    
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    
    public static final int RecyclerView_layoutManager = 7;
    
    public static final int RecyclerView_reverseLayout = 8;
    
    public static final int RecyclerView_spanCount = 9;
    
    public static final int RecyclerView_stackFromEnd = 10;
    
    /**
     * Two entries, so the only valid indices are 0 and 1, matching CoordinatorLayout_keylines and
     * CoordinatorLayout_statusBarBackground.
     */
    public static final int[] CoordinatorLayout = new int[] { 2130968830, 2130969009 };
    
    public static final int[] CoordinatorLayout_Layout = new int[] { 
        16842931, 2130968837, 2130968838, 2130968839, 2130968883, 2130968892, 2130968893 };
    
    public static final int[] FontFamily = new int[] { 
        2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796 };
    
    /**
     * The third id sorts after the second, so FontFamilyFont_android_fontWeight is 1 and
     * FontFamilyFont_android_fontStyle is 2 even though fontStyle is declared first.
     */
    public static final int[] FontFamilyFont = new int[] { 
        16844082, 16844083, 16844095, 2130968789, 2130968797, 2130968798 };
    
    /**
     * Eleven entries, indices 0 to 10, with RecyclerView_stackFromEnd on the last slot. Inserting
     * an id means keeping the order sorted and shifting every index after it.
     */
    public static final int[] RecyclerView = new int[] { 
        16842948, 16842993, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968836, 2130968971, 2130968999, 
        2130969005 };
  }
}
