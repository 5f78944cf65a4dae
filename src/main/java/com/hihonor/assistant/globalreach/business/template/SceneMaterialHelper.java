/*
 * Checks whether a card's scene material can be shown, and draws it into a widget's RemoteViews.
 * checkMaterialInfo is the gate for everything else: it needs a relative id, some visible text, a
 * commercial type, an accepted style, and a first link whose type-specific fields pass
 * checkLinkInfo. Both show methods first hide their area, then run that check, and go on only for
 * style "4000". If both pass, they make the area visible, set the arrow icon and click intent, and
 * set the text. Text marked with "[...]" is located by getSpecialContentIndex and pulled out by
 * splitSpecialContent. The 4x2 view highlights the marked part inside the sentence, while the 2x2
 * view shows only the marked part.
 */
package com.hihonor.assistant.globalreach.business.template;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.LinkInfo;
import com.hihonor.assistant.globalreach.utils.GlobalReachConstants;
import com.hihonor.assistant.globalreach.utils.RegexUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * 场景标与解析器
 */
public class SceneMaterialHelper {

    /**
     * Log tag used by every message written from this class.
     */
    public static final String TAG = "GlobalReach_SceneMaterialHelper";

    /**
     * 校验数据是否有效
     *
     * @param data 业务数据
     * @return true 有效
     */
    public static boolean checkMaterialInfo(GlobalReachCardData data) {
        // data itself must be non-null, since getMaterialInfo is called on it without a check.
        CardMaterialInfo materialInfo = data.getMaterialInfo();
        if (materialInfo == null) {
            LogUtil.warn(TAG, "material info data invalid");
            return false;
        }
        // A blank relative id or a missing content object rejects the material before any content
        // field is read.
        if (TextUtils.isEmpty(materialInfo.getRelativeId()) || materialInfo.getMaterialContent() == null) {
            LogUtil.warn(TAG, "material info relative id data invalid");
            return false;
        }

        CardMaterialInfo.MaterialContent materialContent = materialInfo.getMaterialContent();
        // The three texts are joined, so this part passes if any one of them is non-empty. For
        // example, a null text, a null link text and button text "Go" give "Go", which passes.
        // Commercial type and style must each be non-empty as well.
        if (TextUtils.isEmpty(Optional.ofNullable(materialContent).map(CardMaterialInfo.MaterialContent::getText)
            .orElse("") + Optional.ofNullable(materialContent).map(CardMaterialInfo.MaterialContent::getTextLinkInfo)
            .map(CardMaterialInfo.MaterialContent.TextLinkInfo::getText).orElse("") + Optional.ofNullable(
            materialContent).map(CardMaterialInfo.MaterialContent::getButtonInfo)
            .map(CardMaterialInfo.MaterialContent.ButtonInfo::getButtonText).orElse(""))
            || TextUtils.isEmpty(materialContent.getCommercialType()) || TextUtils.isEmpty(materialContent.getStyle())) {
            LogUtil.warn(TAG, "material content data invalid");
            return false;
        }
        // Accepted styles are exactly "1000" through "5000", or any style matching
        // REGEX_STYLE_TYPE_6_7_8. Anything else, such as "6", is rejected here.
        if (!TextUtils.equals(materialContent.getStyle(),
            "1000") && !TextUtils.equals(materialContent.getStyle(),
            "2000") && !TextUtils.equals(materialContent.getStyle(),
            "3000") && !TextUtils.equals(materialContent.getStyle(),
            "4000") && !TextUtils.equals(materialContent.getStyle(),
            "5000") && !RegexUtil.isValid(
            GlobalReachConstants.Link.REGEX_STYLE_TYPE_6_7_8, materialContent.getStyle())) {
            LogUtil.warn(TAG, "material content style invalid " + materialContent.getStyle());
            return false;
        }
        // A link list is required even when the content has only plain text.
        List<LinkInfo> materialLinkList = materialInfo.getMaterialLinkList();
        if (materialLinkList == null || materialLinkList.isEmpty()) {
            LogUtil.warn(TAG, "material link list data invalid");
            return false;
        }
        // 取第一个元素
        LinkInfo linkInfo = materialLinkList.get(0);
        // Only the first link is checked and later used. Type 0 is rejected here; negative types
        // are rejected inside checkLinkInfo.
        if (linkInfo == null || linkInfo.getLinkType() == 0) {
            LogUtil.warn(TAG, "material link data invalid");
            return false;
        }
        // The link's own type is passed in, so checkLinkInfo picks the branch that matches the
        // parameters this link carries.
        return checkLinkInfo(linkInfo.getLinkType(), linkInfo);
    }

    /**
     * 校验跳转信息是否有效
     *
     * @param linkType link类型
     * @param linkInfo link信息
     * @return true 有效
     */
    public static boolean checkLinkInfo(int linkType, LinkInfo linkInfo) {
        // Types 1 to 5 each need their own parameter object and fields. Any other positive type
        // goes through no branch and reaches the final true.
        if (linkType <= 0) {
            LogUtil.warn(TAG, "material link type invalid");
            return false;
        }
        // h5
        if (linkType == 1) {
            // H5 links need only a non-empty deep link.
            LinkInfo.H5Params h5Params = linkInfo.getH5Param();
            if (h5Params == null) {
                LogUtil.warn(TAG, "material h5Params invalid");
                return false;
            }
            if (TextUtils.isEmpty(h5Params.getDeepLink())) {
                LogUtil.warn(TAG, "material h5Params data invalid");
                return false;
            }
        }
        // native
        if (linkType == 2) {
            // Native links need both a deep link and a package name.
            LinkInfo.NativeParams nativeParams = linkInfo.getNativeParam();
            if (nativeParams == null) {
                LogUtil.warn(TAG, "material nativeParams invalid");
                return false;
            }
            if (TextUtils.isEmpty(nativeParams.getDeepLink()) || TextUtils.isEmpty(nativeParams.getPkgName())) {
                LogUtil.warn(TAG, "material nativeParams data invalid");
                return false;
            }
        }
        // quickapp
        if (linkType == 3) {
            // Quick app links have the same two requirements as native links.
            LinkInfo.QuickAppParams quickAppParams = linkInfo.getQuickAppParam();
            if (quickAppParams == null) {
                LogUtil.warn(TAG, "material quickAppParam invalid");
                return false;
            }
            if (TextUtils.isEmpty(quickAppParams.getDeepLink()) || TextUtils.isEmpty(quickAppParams.getPkgName())) {
                LogUtil.warn(TAG, "material nativeParams data invalid");
                return false;
            }
        }
        // sdk
        if (linkType == 4) {
            // SDK links need a nested Parameters object that has both an app id and a path.
            LinkInfo.SdkParams sdkParams = linkInfo.getSdkParam();
            if (sdkParams == null) {
                LogUtil.warn(TAG, "material sdkParam data invalid");
                return false;
            }
            LinkInfo.Parameters parameters = sdkParams.getParameters();
            if (parameters == null) {
                LogUtil.warn(TAG, "material sdkParam params data invalid");
                return false;
            }
            String appId = parameters.getAppId();
            String path = parameters.getPath();
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(path)) {
                LogUtil.warn(TAG, "material sdkParam params content data invalid");
                return false;
            }
        }
        // apppkg
        if (linkType == 5) {
            // App package links need only the package name.
            LinkInfo.AppPkgParam appPkgParam = linkInfo.getAppPkgParam();
            if (appPkgParam == null) {
                LogUtil.warn(TAG, "material appPkgParam invalid");
                return false;
            }
            if (TextUtils.isEmpty(appPkgParam.getPkgName())) {
                LogUtil.warn(TAG, "material appPkgParam params pkgName invalid");
                return false;
            }
        }
        // Reached when the matching branch, if there was one, found all its required fields.
        return true;
    }

    /**
     * 4x2 link
     * RemoteView
     *
     * @param remoteViews   trip视图
     * @param data          业务数据
     * @param clickIntent   业务上传点击事件
     */
    public static void showSceneLink4x2AreaIfNeed(Context context, RemoteViews remoteViews, GlobalReachCardData data,
        PendingIntent clickIntent) {
        LogUtil.info(TAG, "show scene link");

        // The area is hidden first, so every early return below leaves it hidden.
        remoteViews.setViewVisibility(R.id.tripItemScene4x2Area, View.GONE);
        boolean checkMaterialInfo = checkMaterialInfo(data);
        if (!checkMaterialInfo) {
            LogUtil.warn(TAG, " meterial data invalid");
            return;
        }

        // Safe to chain because checkMaterialInfo has already ensured that material info and
        // content are non-null.
        CardMaterialInfo.MaterialContent materialContent = data.getMaterialInfo().getMaterialContent();
        // Only style "4000" is drawn in the 4x2 area. Other valid styles pass the check but leave
        // the area hidden.
        if(!TextUtils.equals(materialContent.getStyle(),
            "4000")) {
            LogUtil.warn(TAG, " content style invalid " + materialContent.getStyle());
            return;
        }

        remoteViews.setViewVisibility(R.id.tripItemScene4x2Area, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tripSceneContainer, View.VISIBLE);
        String colorType = data.getColorType();
        // themeColor is a color resource id; context.getColor turns it into the actual color for
        // the highlight span.
        int themeColor = ResourcePalette.convertThemeColor(colorType);

        if (materialContent.isShowArrow()) {
            remoteViews.setViewVisibility(R.id.tripArrowIcon, View.VISIBLE);
            int resId = ResourcePalette.getThemeIconRightArrow(colorType);
            // A value of -1 means no arrow drawable exists for this colorType. The arrow view
            // stays visible with whatever image the layout already has.
            if (resId != -1) {
                remoteViews.setImageViewResource(R.id.tripArrowIcon, resId);
            } else {
                LogUtil.warn(TAG, "arrow icon invalid" + colorType);
            }
        } else {
            remoteViews.setViewVisibility(R.id.tripArrowIcon, View.GONE);
        }

        // With a null intent, this call attaches no click handler to the area.
        if (clickIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.tripItemScene4x2Area, clickIntent);
        }

        // The base text uses the secondary color; only the bracketed part gets the theme color,
        // through spans.
        remoteViews.setTextColor(R.id.tripSceneTextView,
            context.getColor(ResourcePalette.getSecondaryTextColor(colorType)));
        SpannableString spannableString = dealWith4X2String(materialContent.getText(), context.getColor(themeColor));
        remoteViews.setTextViewText(R.id.tripSceneTextView, spannableString);
    }


    /**
     * 2x2 link
     * RemoteView
     *
     * @param remoteViews trip视图
     * @param data        2x2 数据
     * @param clickIntent 业务上传点击事件
     */
    public static void showSceneLink2x2AreaIfNeed(Context context, RemoteViews remoteViews, GlobalReachCardData data,
        PendingIntent clickIntent) {

        // Same flow as the 4x2 version, except no base text color is set and the text is cut down
        // to the bracketed part.
        remoteViews.setViewVisibility(R.id.tripItemScene2x2Area, View.GONE);
        boolean checkMaterialInfo = SceneMaterialHelper.checkMaterialInfo(data);
        if (!checkMaterialInfo) {
            LogUtil.warn(TAG, " meterial data invalid");
            return;
        }
        CardMaterialInfo.MaterialContent materialContent = data.getMaterialInfo().getMaterialContent();
        if(!TextUtils.equals(materialContent.getStyle(),
            "4000")) {
            LogUtil.warn(TAG, " content style invalid " + materialContent.getStyle());
            return;
        }

        remoteViews.setViewVisibility(R.id.tripItemScene2x2Area, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tripSceneContainer, View.VISIBLE);
        String colorType = data.getColorType();
        int themeColor = ResourcePalette.convertThemeColor(colorType);

        if (materialContent.isShowArrow()) {
            remoteViews.setViewVisibility(R.id.tripArrowIcon, View.VISIBLE);
            int resId = ResourcePalette.getThemeIconRightArrow(colorType);
            if (resId != -1) {
                remoteViews.setImageViewResource(R.id.tripArrowIcon, resId);
            } else {
                LogUtil.warn(TAG, "arrow icon invalid" + colorType);
            }
        } else {
            remoteViews.setViewVisibility(R.id.tripArrowIcon, View.GONE);
        }

        if (clickIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.tripItemScene2x2Area, clickIntent);
        }

        // The text may come from getText alone. The link and button texts that helped pass
        // validation are not shown here.
        SpannableString spannableString = dealWith2X2String(materialContent.getText(), context.getColor(themeColor));
        remoteViews.setTextViewText(R.id.tripSceneTextView, spannableString);
    }

    /**
     * 4x2 场景卡片字符串处理
     *
     * @param content 原始文案
     * @param color 高亮颜色
     * @return 处理后的文案
     */
    public static SpannableString dealWith4X2String(String content, int color) {
        // Null content becomes an empty spannable, so callers never receive null.
        SpannableString spannableString = new SpannableString(content == null ? "" : content);

        // Both "[" and "]" must be present; otherwise the content is returned unchanged, with any
        // lone bracket kept.
        if (TextUtils.isEmpty(content) || getSpecialContentIndex(content) == null) {
            return spannableString;
        }
        String originalResult = splitSpecialContent(content);
        // Empty brackets such as "Go []" extract "", so the raw content is returned with its
        // brackets.
        if (TextUtils.isEmpty(originalResult)) {
            return spannableString;
        }
        // Every bracket is removed, not just the first pair, so later brackets also disappear from
        // the shown text.
        String customizeResult = content.replace("[", "").replace("]", "");

        // The first occurrence is highlighted. For "Take [gate 5] now", the stripped text is "Take
        // gate 5 now", start is 5 and end is 11. With "gate 5 or [gate 5]", the earlier,
        // unbracketed "gate 5" is the one that gets highlighted.
        int start = customizeResult.indexOf(originalResult);
        // This happens when the extracted text itself holds a "[". For example, "[a[b]" extracts
        // "a[b", which cannot be found in the stripped "ab".
        if (start < 0) {
            return spannableString;
        }
        int end = start + originalResult.length(); // 高亮结束位置
        SpannableString newSpannable = new SpannableString(customizeResult);
        LogUtil.info(TAG, start + " start high light " + end);

        // Color and bold cover the same range, start inclusive and end exclusive.
        newSpannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        newSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return newSpannable;
    }

    /**
     * 2x2 场景卡片字符串处理
     *
     * @param content 原始文案
     * @param color 高亮颜色
     * @return 处理后的文案
     */
    public static SpannableString dealWith2X2String(String content, int color) {
        SpannableString spannableString = new SpannableString(content == null ? "" : content);

        if (TextUtils.isEmpty(content) || getSpecialContentIndex(content) == null) {
            return spannableString;
        }
        // Everything outside the brackets is dropped. "Take [gate 5] now" becomes "gate 5", fully
        // colored and bold. Empty brackets give an empty string with zero-length spans.
        String newContent = splitSpecialContent(content);
        SpannableString newSpannable = new SpannableString(newContent);

        newSpannable.setSpan(new ForegroundColorSpan(color), 0, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        newSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return newSpannable;
    }

    /**
     * 从较长的字符串中获取"[ ]"标记的位置
     *
     * @param input 输入的较长字符串
     * @return "["和"]"的下标，如果不存在则返回 null
     */
    @Nullable
    public static int[] getSpecialContentIndex(String input) {
        // The first "[" and the first "]" are found independently, and their order is not checked.
        // "a]b[c" returns {3, 1}.
        int start = input.indexOf("[");
        int end = input.indexOf("]");

        if (start > -1 && end > -1) {
            return new int[] {start, end};
        } else {
            return null;
        }
    }

    /**
     * 拆分特殊内容
     */
    public static String splitSpecialContent(String input) {
        int[] specialIndex = getSpecialContentIndex(input);
        if (specialIndex == null) {
            return input;
        }
        // 去除[]
        int start = specialIndex[0];
        // The search for "]" starts at the "[", so a "]" that comes before it is ignored. "a]b[c"
        // has no "]" after its "[", so the whole input comes back unchanged.
        int end = input.indexOf("]", start);
        if (end < 0) {
            return input;
        }
        if ((end + 1) > input.length()) {
            end = input.length() - 1;
        }
        // Both bracket characters are excluded, so "[gate 5]" gives "gate 5".
        return input.substring(start + 1, end);
    }
}
