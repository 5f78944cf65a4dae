/*
 * Renders a card with a main and sub title on the left and a grid of two, three or four right-hand
 * items, picked by the card size "XS", "S" or "M". initView runs the setup steps in a fixed order,
 * and each step reads the shared data object. Rounded grid backgrounds and a circle background are
 * drawn as bitmaps, cached as files, kept in fields and then shown in image views. handShowList
 * writes each item's material id, service id and package name lists back into data. On "S" cards a
 * small service badge comes from the first item's custom icon URL or, failing that, from the icon
 * of the installed app its link points to.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.views;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.CardTemplateClickInfo;
import com.hihonor.assistant.cardtemplateplugin.entity.LinkInfo;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.decorator.LTextRIconsViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.LTextRIconInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.FileCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.LinkInfoPkgConvertUtils;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Card view bound to LTextRIconInfo data, with a layout that holds slots for every card size; the
 * size-specific methods below decide which slots are shown and filled.
 */
public class LTextRIconsMView extends BaseCardTemplateView<LTextRIconInfo> {
    public static final String TAG = "LTextRIconsMView";

    /**
     * 图片格式
     */
    public static final String PNG_NAME = ".png";

    /**
     * 大的整体宫格背景文件
     */
    public File bigGridBgFile;

    /**
     * 小的整体宫格背景文件
     */
    public File smallGridBgFile;

    /**
     * 圆形背景文件
     */
    public File circleBgFile;
    /**
     * Passes the info object and the fixed "normal" string to the base view.
     */
    public LTextRIconsMView(LTextRIconInfo info) {
        super(info, "normal");
    }

    @Override
    public int getLayoutId() {
        return 2131492975;
    }

    @Override
    public void initView() {
        // When data is null nothing is rendered. The card size is read once and passed to every
        // size-dependent step. setRightItemIcon also calls handShowList, so the id lists in data
        // are only refreshed when the list has enough items for the size.
        if (data != null) {
            String cardSize = data.getCardSize();
            setBackGround();
            setMainTittle();
            setRightItemVisiable(cardSize);
            setRightItemIcon(cardSize);
            setRightItemIconBackGround(cardSize);
            setRightItemText(cardSize);
            setClickEvent(cardSize);
            setRightIfShowServiceIcon(cardSize);
        }
    }

    /**
     * Shows or hides the small service badge. It is only shown for "S" cards with at least three
     * items and the config string exactly "true". It tries the first item's custom icon URL first,
     * then the icon of the app named in that item's link info. Every path that cannot produce a
     * non-empty file hides the badge, so stale content is never left visible.
     */
    public final void setRightIfShowServiceIcon(String cardSize) {
        if(data.getRightIconList() == null) {
            setViewVisibility(2131296707, View.GONE);
            LogUtil.debug("LTextRIconsMView", "iconList is null, return");
            return;
        }
        LogUtil.debug(TAG, "cardType:" + cardSize + " dataSize:" + data.getRightIconList().size() + " config:" + data.getIsShowIconConfigInfo());
        // Example: size "S", four items, config "true" goes on; size "S" with two items, or config
        // "false", falls to the else branch and hides the badge.
        if(TextUtils.equals(cardSize, "S")
            && data.getRightIconList().size() >= 3 && TextUtils.equals(data.getIsShowIconConfigInfo(), "true")) {
            LTextRIconInfo.RightIcon rightIconInfo = data.getRightIconList().get(0);
            String customIconUrl = rightIconInfo.getServiceCustomIcon();
            LogUtil.debug(TAG, rightIconInfo.getMainTittle() + ":customIconUrl is " + customIconUrl + " isEmpty: " + TextUtils.isEmpty(customIconUrl));
            if(!TextUtils.isEmpty(customIconUrl)) {
                // The custom icon is used only if the returned file exists and is non-empty;
                // otherwise the code falls through to the package-based icon.
                File circle = BitMapUtil.urlToCircleFile(customIconUrl, 2);
                if(circle != null && circle.exists() && circle.length() > 0) {
                    setViewVisibility(2131296707, View.VISIBLE);
                    setImageView(2131296707, circle);
                    LogUtil.debug(TAG, "show custom Icon ");
                    return;
                }
            }
            LogUtil.debug(TAG, "linkInfo-> " + rightIconInfo.getLinkInfo());
            Optional<LinkInfo> linkInfo = JsonUtil.jsonToBean(rightIconInfo.getLinkInfo(), LinkInfo.class);
            // Missing or unparseable link JSON gives an empty Optional, so the package name
            // becomes "" and the badge is hidden just below.
            String packageName = linkInfo.isPresent() ? getLinkPkgName(linkInfo.get()) : "";
            LogUtil.debug(TAG, "load packageName is " + packageName);
            if(TextUtils.isEmpty(packageName)) {
                setViewVisibility(2131296707, View.GONE);
                return;
            }
            try {
                PackageManager packageManager = ContextUtils.getContext().getPackageManager();
                // For a package that is not installed, getPackageInfo throws
                // NameNotFoundException; the catch block at the end treats that as hiding the
                // badge.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo == null || packageInfo.applicationInfo == null) {
                    setViewVisibility(2131296707, View.GONE);
                    LogUtil.debug(TAG, "packageInfo or applicationInfo is null");
                    return;
                }
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(ContextUtils.getContext().getPackageManager());
                if (appIcon == null) {
                    setViewVisibility(2131296707, View.GONE);
                    LogUtil.debug(TAG, "appIcon is null");
                    return;
                }
                // The app icon is scaled to a 10 by 10 dp bitmap and its corners are rounded with
                // a 2 dp radius before caching.
                int width = DisplayUtil.dp2px(10);
                int height = DisplayUtil.dp2px(10);
                Bitmap bitmap = BitMapUtil.drawableToBitmap(appIcon, width, height);
                Bitmap bitmapCircle = BitMapUtil.getRoundedCornerBitmap(bitmap, DisplayUtil.dp2px(2));
                // The cache file name is built from the package name, so each package maps to its
                // own file name.
                String md5Name = "iconBitmap" + packageName + PNG_NAME;
                //缓存
                File exitLocalIcon = FileCacheManager.addCache(ContextUtils.getContext(), md5Name, bitmapCircle);
                // The badge is shown only when the cached file exists and has content; an empty or
                // missing file hides it.
                if (exitLocalIcon != null && exitLocalIcon.exists() && exitLocalIcon.length() > 0) {
                    setViewVisibility(2131296707, View.VISIBLE);
                    setImageView(2131296707, exitLocalIcon);
                    LogUtil.debug(TAG, "exitLocalIcon " + exitLocalIcon.getName());
                } else {
                    setViewVisibility(2131296707, View.GONE);
                    LogUtil.debug(TAG, "no exits icon file " + rightIconInfo.getMainTittle());
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, "show local icon exception "+ e + "-" + rightIconInfo.getMainTittle());
                setViewVisibility(2131296707, View.GONE);
            }
        } else {
            // Reached for sizes other than "S", fewer than three items, or a config value other
            // than "true".
            setViewVisibility(2131296707, View.GONE);
        }
    }

    /**
     * 设置主副标题
     */
    public final void setMainTittle() {
        setTextView(2131298829, data.getMainTittle());
        setTextView(2131298830, data.getSubTittle());
    }

    /**
     * 设置点击数据
     *
     * @param cardSize cardSize
     */
    public final void setClickEvent(String cardSize) {
        //点击事件处理
        setClickIntent(2131296776, new CardTemplateClickInfo().setUniqueId(data.getUniqueId()).setLinkInfo(data.getLinkInfo()));
        // Each size needs a minimum item count (XS 2, S 3, M 4). Below it no item clicks are set,
        // which also keeps the index lookups below within the list bounds.
        switch (cardSize) {
            case "XS":
                if (getRightIconListSize(data) < 2) {
                    return;
                }
                setClickIntent(2131296705, getCardTemplateClickInfo(0));
                setClickIntent(2131296721, getCardTemplateClickInfo(1));
                break;
            case "S":
                if (getRightIconListSize(data) < 3) {
                    return;
                }
                setClickIntent(2131296705, getCardTemplateClickInfo(0));
                setClickIntent(2131296711, getCardTemplateClickInfo(1));
                setClickIntent(2131296715, getCardTemplateClickInfo(2));
                break;
            case "M":
                if (getRightIconListSize(data) < 4) {
                    return;
                }
                setClickIntent(2131296695, getCardTemplateClickInfo(0));
                setClickIntent(2131296699, getCardTemplateClickInfo(1));
                setClickIntent(2131296711, getCardTemplateClickInfo(2));
                setClickIntent(2131296715, getCardTemplateClickInfo(3));
                break;
            default:
        }

    }
    @NonNull
    public final String getIndexLinkInfo(int index){
        // Returns "" when the list is null or empty. A non-empty list still needs index below its
        // size, because List.get throws otherwise; the size checks in the callers ensure this.
        return Optional.ofNullable(data.getRightIconList())
            .filter(l -> !l.isEmpty())
            .map(l -> l.get(index))
            .map(LTextRIconInfo.RightIcon::getLinkInfo)
            .orElse("");
    }
    @NonNull
    public final String getIndexUniqueId(int index){
        return Optional.ofNullable(data.getRightIconList())
            .filter(l -> !l.isEmpty())
            .map(l -> l.get(index))
            .map(LTextRIconInfo.RightIcon::getUniqueId)
            .orElse("");
    }

    /**
     * 获取信息采集对象
     * @param index 索引
     * @return CardTemplateClickInfo
     */
    public final CardTemplateClickInfo getCardTemplateClickInfo(int index) {
        // Builds the click payload for the item at index from that item's uniqueId and linkInfo.
        return new CardTemplateClickInfo().setUniqueId(getIndexUniqueId(index)).setLinkInfo(getIndexLinkInfo(index));
    }

    /**
     * Both grid backgrounds are drawn and cached before the size check, so the two fields are set
     * on every call, even when the item count is too small.
     */
    public final void setRightItemIcon(String cardSize) {
        //生成宫格
        Bitmap bigGridBg = BitMapUtil.getRadiusCornerRG(CommonLibTools.dp2px(132), CommonLibTools.dp2px(62), data.getGridBgColor(), CommonLibTools.dp2px(12));
        // The file name includes the color value from setColorAndAlphaWithArgb, so each distinct
        // grid color maps to its own cache file.
        String bigGridMd5 = "bgMBitmap" + BitMapUtil.setColorAndAlphaWithArgb(data.getGridBgColor()) + PNG_NAME;
        bigGridBgFile = FileCacheManager.addCache(ContextUtils.getContext(),bigGridMd5, bigGridBg);

        // Square tile: 62 by 62 dp with the same color and radius as the wide one.
        Bitmap smallGridBg = BitMapUtil.getRadiusCornerRG(CommonLibTools.dp2px(62), CommonLibTools.dp2px(62), data.getGridBgColor(), CommonLibTools.dp2px(12));
        String smallGridMd5 = "bgSBitmap" + BitMapUtil.setColorAndAlphaWithArgb(data.getGridBgColor()) + PNG_NAME;
        smallGridBgFile = FileCacheManager.addCache(ContextUtils.getContext(),smallGridMd5, smallGridBg);
        switch (cardSize) {
            case "XS":
                if (getRightIconListSize(data) < 2) {
                    return;
                }
                //服务图标
                setImageView(2131296703, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
                    0)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
                setImageView(2131296719, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
                    1)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
                //背景
                if (bigGridBgFile != null && bigGridBgFile.exists() && bigGridBgFile.length() > 0) {
                    setImageView(2131296702, bigGridBgFile);
                    setImageView(2131296718, bigGridBgFile);
                }
                // Records the ids and packages of the two shown items into data.
                handShowList(2);
                break;
            case "S":
                if (getRightIconListSize(data) < 3) {
                    return;
                }
                // The "S" layout uses one wide tile and two square tiles and needs three items.
                setRightItemIconSizeS(bigGridBg, smallGridBg);
                handShowList(3);
                break;
            case "M":
                if (getRightIconListSize(data) < 4) {
                    return;
                }
                // The "M" layout uses four square tiles and needs four items.
                setRightItemIconSizeM(smallGridBg);
                handShowList(4);
                break;
            default:
        }
    }

    /**
     * Item 0 goes in the wide tile and items 1 and 2 in the square tiles; the backgrounds come
     * from the cached file fields, not from the bitmap arguments.
     */
    public final void setRightItemIconSizeS(Bitmap bigGridBg, Bitmap smallGridBg) {
        setImageView(2131296703, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            0)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        setImageView(2131296710, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            1)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        setImageView(2131296714, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            2)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        //背景
        if (bigGridBgFile != null && bigGridBgFile.exists() && bigGridBgFile.length() > 0) {
            setImageView(2131296702, bigGridBgFile);
        }
        if (smallGridBgFile != null && smallGridBgFile.exists() && smallGridBgFile.length() > 0) {
            setImageView(2131296709, smallGridBgFile);
            setImageView(2131296713, smallGridBgFile);
        }
    }

    /**
     * Fills four square tiles with items 0 to 3 in order, then gives all four tiles the square
     * background if its file is usable.
     */
    public final void setRightItemIconSizeM(Bitmap smallGridBg) {
        setImageView(2131296694, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            0)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        setImageView(2131296698, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            1)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        setImageView(2131296710, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            2)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        setImageView(2131296714, BitMapUtil.urlToFile(Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(
            3)).map(LTextRIconInfo.RightIcon::getIconUrl).orElse("")));
        //背景
        if (smallGridBgFile != null && smallGridBgFile.exists() && smallGridBgFile.length() > 0) {
            setImageView(2131296693, smallGridBgFile);
            setImageView(2131296697, smallGridBgFile);
            setImageView(2131296709, smallGridBgFile);
            setImageView(2131296713, smallGridBgFile);
        }
    }

    /**
     * Collects ids for the first size items and replaces the three lists in data. It does nothing
     * when size is zero or negative, larger than the list, or the list is empty. Example: size 3
     * with a list of five items records only items 0, 1 and 2.
     */
    public final void handShowList(int size) {
        if (data != null && !ListUtils.isEmpty(data.getRightIconList()) && size > 0 && size <= data.getRightIconList().size()) {
            List<String> rightMaterialIdList = new ArrayList<>();
            List<String> rightServiceIdList = new ArrayList<>();
            ArrayList<String> linkPkgList = new ArrayList<>();

            int loopCount = size;
            for (int i = 0; i < data.getRightIconList().size() && i < loopCount; i++) {
                LTextRIconInfo.RightIcon rightIcon = data.getRightIconList().get(i);
                String materialId = rightIcon.getMaterialId();
                rightMaterialIdList.add(materialId);
                //包名
                LinkInfoPkgConvertUtils.buildPackageNameList(rightIcon.getLinkInfo(), linkPkgList);
                //服务卡ID
                String serviceId = rightIcon.getServiceId();
                // Rule: a non-empty serviceId, or an empty materialId, records serviceId.
                // Otherwise a materialId starting with "local_resource" is recorded as the service
                // id, and any other materialId records the empty serviceId. Example: serviceId ""
                // and materialId "local_resource_x" records "local_resource_x".
                if (!TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(materialId)) {
                    //设置服务卡
                    rightServiceIdList.add(serviceId);
                } else {
                    //原子卡ID，原子卡服务卡ID映射
                    if (materialId.startsWith("local_resource")) {
                        rightServiceIdList.add(materialId);
                    } else {
                        rightServiceIdList.add(serviceId);
                    }
                }
            }
            // The three lists have one entry per shown item for material ids and service ids; the
            // package list holds whatever buildPackageNameList added.
            data.setRightMaterialIdList(rightMaterialIdList);
            data.setRightServiceIdList(rightServiceIdList);
            data.setRightPackageNameList(linkPkgList);
        }
    }

    /**
     * 设置文案背景
     *
     * @param cardSize cardSize
     */
    public final void setRightItemIconBackGround(String cardSize) {
        // The circle is 18 dp and uses the card background color, not the grid color; its file
        // name is keyed by that color.
        Bitmap circleBitMap = BitMapUtil.createCircleBitmap(CommonLibTools.dp2px(18), data.getBgColor());
        String circleBitMapFileName = "circleBitMap" + BitMapUtil.setColorAndAlphaWithArgb(data.getBgColor()) + PNG_NAME;
        circleBgFile = FileCacheManager.addCache(ContextUtils.getContext(), circleBitMapFileName, circleBitMap);
        // "S" needs only one item and sets one circle view. "XS" needs two, sets two circles and
        // reads the file back by name through getCache. "M" shows no circle background.
        switch (cardSize) {
            case "S":
                if (getRightIconListSize(data) < 1) {
                    return;
                }
                if (circleBgFile != null && circleBgFile.exists() && circleBgFile.length() > 0) {
                    setImageView(2131296704, circleBgFile);
                }
                break;
            case "XS":
                if (getRightIconListSize(data) < 2) {
                    return;
                }
                if (circleBgFile != null && circleBgFile.exists() && circleBgFile.length() > 0) {
                    setImageView(2131296704, FileCacheManager.getCache(ContextUtils.getContext(), circleBitMapFileName));
                    setImageView(2131296720, FileCacheManager.getCache(ContextUtils.getContext(), circleBitMapFileName));
                }
                break;
            case "M":
                break;
            default:
        }
    }

    /**
     * 设置文字
     *
     * @param cardSize cardSize
     */
    public final void setRightItemText(String cardSize) {
        // Minimum item counts match the other size switches (XS 2, S 3, M 4). Below them no item
        // text is set.
        switch (cardSize) {
            case "XS":
                if (getRightIconListSize(data) < 2) {
                    return;
                }
                // In "XS" both items show a main and a sub title.
                setTextView(2131296706, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(0)).map(
                    LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
                setTextView(2131296708, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(0)).map(
                    LTextRIconInfo.RightIcon::getSubTittle).orElse(""));
                setTextView(2131296722, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(1)).map(
                    LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
                setTextView(2131296723, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(1)).map(
                    LTextRIconInfo.RightIcon::getSubTittle).orElse(""));
                break;
            case "S":
                if (getRightIconListSize(data) < 3) {
                    return;
                }
                setRightItemTextSizeS();
                break;
            case "M":
                if (getRightIconListSize(data) < 4) {
                    return;
                }
                setRightItemTextSizeM();
                break;
            default:
        }
    }

    /**
     * Only item 0 gets a sub title in the "S" layout; items 1 and 2 show just their main titles.
     */
    public final void setRightItemTextSizeS() {
        setTextView(2131296706, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(0)).map(
            LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
        setTextView(2131296708, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(0)).map(
            LTextRIconInfo.RightIcon::getSubTittle).orElse(""));
        setTextView(2131296712, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(1)).map(
            LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
        setTextView(2131296716, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(2)).map(
            LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
    }

    /**
     * All four "M" items show only their main titles, filled in list order.
     */
    public final void setRightItemTextSizeM() {
        setTextView(2131296696, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(0)).map(LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
        setTextView(2131296700, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(1)).map(LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
        setTextView(2131296712, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(2)).map(LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
        setTextView(2131296716, Optional.ofNullable(data.getRightIconList()).filter(l -> !l.isEmpty()).map(l -> l.get(3)).map(LTextRIconInfo.RightIcon::getMainTittle).orElse(""));
    }

    public final void setBackGround() {
        // The decorator sets the background using data and the dark mode flag on the two given
        // view ids.
        new LTextRIconsViewTransModeDecorator<>(this).setBackground(data, isDarkMode, 2131296614, 2131296775);
    }

    /**
     * Each size shows exactly two of the four item groups and hides the other two; an unknown size
     * leaves visibility unchanged.
     */
    public final void setRightItemVisiable(String cardSize) {
        switch (cardSize) {
            case "XS":
                setViewVisibility(2131296701, View.GONE);
                setViewVisibility(2131296705, View.VISIBLE);
                setViewVisibility(2131296717, View.GONE);
                setViewVisibility(2131296721, View.VISIBLE);
                break;
            case "S":
                setViewVisibility(2131296701, View.GONE);
                setViewVisibility(2131296705, View.VISIBLE);
                setViewVisibility(2131296717, View.VISIBLE);
                setViewVisibility(2131296721, View.GONE);
                break;
            case "M":
                setViewVisibility(2131296701, View.VISIBLE);
                setViewVisibility(2131296705, View.GONE);
                setViewVisibility(2131296717, View.VISIBLE);
                setViewVisibility(2131296721, View.GONE);
                break;
            default:
        }
    }

    /**
     * Null-safe count: null data or a null list counts as zero, so the size checks skip the item
     * work.
     */
    public final int getRightIconListSize(LTextRIconInfo data) {
        if(data != null && data.getRightIconList() != null){
            return data.getRightIconList().size();
        }
        return 0;
    }

    /**
     * Link types 2 to 5 each read the package name from their own parameter object; any other
     * type, or a null parameter object, returns "". Example: type 3 with a null quick app
     * parameter returns "".
     */
    public final String getLinkPkgName(LinkInfo linkInfo) {
        String pkgName = "";
        switch (linkInfo.getLinkType()) {
            case 2:
                if (linkInfo.getNativeParam() != null) {
                    pkgName = linkInfo.getNativeParam().getPkgName();
                }
                break;
            case 3:
                if (linkInfo.getQuickAppParam() != null) {
                    pkgName = linkInfo.getQuickAppParam().getPkgName();
                }
                break;
            case 4:
                if (linkInfo.getSdkParam() != null) {
                    pkgName = linkInfo.getSdkParam().getPkgName();
                }
                break;
            case 5:
                if (linkInfo.getAppPkgParam() != null) {
                    pkgName = linkInfo.getAppPkgParam().getPkgName();
                }
                break;
            default:
                break;
        }
        return pkgName;
    }
}
