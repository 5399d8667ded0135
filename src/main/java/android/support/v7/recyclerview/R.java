package android.support.v7.recyclerview;

/**
 * Resource constants in two groups: dimension ids in dimen, and styleable arrays with their indices
 * in styleable.
 */
public final class R
{
  /**
   * Each name maps to its own id. The three fastscroll entries are set in the static block below
   * instead of inline.
   */
  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131099728;
    public static final int compat_button_inset_vertical_material = 2131099729;
    public static final int compat_button_padding_horizontal_material = 2131099730;
    public static final int compat_button_padding_vertical_material = 2131099731;
    public static final int compat_control_corner_material = 2131099732;
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099784;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099785;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099786;
    public static final int notification_action_icon_size = 2131099789;
    public static final int notification_action_text_size = 2131099790;
    public static final int notification_big_circle_margin = 2131099791;
    public static final int notification_content_margin_start = 2131099792;
    public static final int notification_large_icon_height = 2131099793;
    public static final int notification_large_icon_width = 2131099794;
    public static final int notification_main_column_padding_top = 2131099795;
    public static final int notification_media_narrow_margin = 2131099796;
    public static final int notification_right_icon_size = 2131099797;
    public static final int notification_right_side_padding_top = 2131099798;
    public static final int notification_small_icon_background_padding = 2131099799;
    public static final int notification_small_icon_size_as_large = 2131099800;
    public static final int notification_subtext_size = 2131099801;
    public static final int notification_top_pad = 2131099802;
    public static final int notification_top_pad_large_text = 2131099803;

    /**
     * Because these three are assigned here rather than in their declarations, they are not
     * compile-time constants: other classes read them at run time instead of inlining them, and
     * they cannot be used as switch case labels.
     */
    static
    {
      fastscroll_default_thickness = 2131099774;
      fastscroll_margin = 2131099775;
      fastscroll_minimum_range = 2131099776;
    }
  }
  
  /**
   * Each int[] lists attribute ids in ascending order, and each Name_attr int is that attribute's
   * position in its array. If an array is reordered without renumbering its indices, lookups read
   * the wrong attribute.
   */
  public static final class styleable
  {
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    /**
     * The indices follow the array order, not the name order. android_fontWeight is 1 and
     * android_fontStyle is 2, matching the second and third values of FontFamilyFont.
     */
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
    /**
     * Eleven entries, indexed 0 to 10. android_orientation is 0 and android_descendantFocusability
     * is 1 because of where their ids sit in the array.
     */
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_descendantFocusability;
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_fastScrollEnabled;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;
    
    /**
     * The arrays and the RecyclerView indices are filled in here, so they are read at run time,
     * like the fastscroll values in dimen.
     */
    static
    {
      RecyclerView_android_descendantFocusability = 1;
      RecyclerView_android_orientation = 0;
      RecyclerView_fastScrollEnabled = 2;
      RecyclerView_fastScrollHorizontalThumbDrawable = 3;
      RecyclerView_fastScrollHorizontalTrackDrawable = 4;
      RecyclerView_fastScrollVerticalThumbDrawable = 5;
      RecyclerView_fastScrollVerticalTrackDrawable = 6;
      RecyclerView_layoutManager = 7;
      RecyclerView_reverseLayout = 8;
      RecyclerView_spanCount = 9;
      RecyclerView_stackFromEnd = 10;
      CoordinatorLayout = new int[] { 2130903237, 2130903370 };
      // Seven entries for the indices 0 to 6 above. The first value is the lowest, which keeps
      // android_layout_gravity at index 0.
      CoordinatorLayout_Layout = new int[] { 16842931, 2130903240, 2130903241, 2130903242, 2130903279, 2130903288,
          2130903289 };
      FontFamily = new int[] { 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209 };
      FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 2130903202, 2130903210, 2130903211 };
      RecyclerView = new int[] { 16842948, 16842993, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201,
          2130903239, 2130903344, 2130903360, 2130903366 };
    }
  }
}
