package com.hihonor.assistant.floatball;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * Sizes in dp (plus a few plain ints) shared by the expand animations. getMaxTrans converts the
 * column system's width into the largest horizontal travel in pixels.
 */
public class ExpandAnimConstant {
    public static final int DP_FLOAT_SIZE = 88;
    /**
     * Collapsed width of the ball background; it is also added to the tips offset in
     * BaseExpandAnimCreator.
     */
    public static final int FLOAT_WIDTH = 48;
    public static final int DP_WINDOW_WIDTH = 128;
    public static final int DP_EXPAND_WIDTH = 74;
    public static final int DP_LIST_ITEM = 58;
    public static final int DP_PADDING = 20;
    public static final int DP_TEXT_MARGIN = 24;
    public static final int DP_TEXT_DUR = 2;
    public static final int DP_MAX_TRANS = 62;
    public static final int DP_MAX_WIDTH = 190;
    /**
     * Extra width beyond the text that the expanded background reaches.
     */
    public static final int DP_TEXT_TOTAL_LENGTH = 88;
    public static final int DELETE_GUIDE_TIP_PADDING = 17;
    public static final int DELETE_GUIDE_ARROW_WIDTH = 150;
    public static final int DELETE_GUIDE_TEXT_BUTTON_HEIGHT = 150;
    public static final int DELETE_GUIDE_TEXT_LEFT_EDGE_LANDSCAPE = 64;
    public static final int DELETE_GUIDE_TEXT_BOTTOM_EDGE_LANDSCAPE = 124;
    public static final int DELETE_GUIDE_TEXT_BOTTOM_EDGE_PORTRAIT = 372;
    public static final int MORE = 22;

    /**
     * Subtracts 88dp in pixels from HwColumnSystem.getColumnWidth(3); for example, 600px at
     * density 3 gives 600 - 264 = 336. A new HwColumnSystem is built on each call, and a negative
     * result is not clamped.
     */
    public static int getMaxTrans() {
        HwColumnSystem system = new HwColumnSystem(ContextUtils.getContext());
        return (int) (system.getColumnWidth(3) - DisplayUtil.dp2px(DP_TEXT_TOTAL_LENGTH));
    }
}
