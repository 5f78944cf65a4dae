/*
 * Process-wide singleton that owns the float-ball manager and the message cache and stores which
 * map app address actions use. init creates the two sub-managers once until terminate, which also
 * deletes the MagicText entry from the brain-data cache. The chosen map is stored as a
 * LocationType value in shared preferences. isBaidu, resetLocation and needShowMapChooseDialog
 * each count which of the two listed map packages are installed, and when both are, they fall back
 * to the commute app from LocationCloudUtil. A deeplink set by callers is opened once when the
 * install receiver reports the watched package.
 */
package com.hihonor.assistant.magictext.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.receiver.InstallBroadcastReceiver;
import com.hihonor.assistant.magictext.util.LocationCloudUtil;
import com.hihonor.assistant.magictext.util.LocationJumpUtil;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.NetDiskConstants;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Net Disk Manager
 *
 * {@hide}
 */
public class NetDiskManager extends CommonMgr {
    private static final String TAG = "NetDiskManager";

    /**
     * Net disk common Manager Instance
     *
     * @return NetDiskManager
     */
    public static NetDiskManager getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and once
        // per class loader.
        return InstanceHolder.HOLDER;
    }

    /**
     * Both sub-managers are null until the first init, and terminate does not clear these
     * references.
     */
    private NetDiskFloatBallMgr netDiskFloatBallMgr;

    private NetDiskMsgCacheManager msgCacheManager;

    /**
     * init refreshes CommonMgr.mContext before checking this flag, but the sub-managers are
     * created only once per init. terminate resets the flag, so a later init creates new managers.
     */
    private volatile boolean isHasInit = false;

    private boolean isNeedShowAct = false;

    private boolean mHasMessageHandle = false;

    private String mDeeplink;

    /**
     * Candidate map packages. The install-counting loops below treat a count of two as both
     * installed, and with exactly one installed, pkg holds its name.
     */
    private List<String> listMapPkgs = Arrays.asList(new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"});

    /**
     * Preference key under which the LocationType value is stored.
     */
    private String LOCATION_TYPE = "locationType";
    private String UPDATE_CLOUD_TIME = "updateCloudTime";
    private String CLOUD_MAP_PACKAGE = "cloudMapPackage";

    @Override
    public void init(Context context) {
        super.init(context);
        if (isHasInit) {
            return;
        }
        LogUtil.info(TAG, "NetDiskManager init");
        netDiskFloatBallMgr = new NetDiskFloatBallMgr();
        msgCacheManager = new NetDiskMsgCacheManager();
        netDiskFloatBallMgr.init(context);
        isHasInit = true;
    }

    @Override
    public void terminate() {
        super.terminate();
        // Only an initialized manager tears down the float-ball manager and deletes the MagicText
        // brain-data entry.
        if (!isHasInit) {
            return;
        }
        LogUtil.info(TAG, "NetDiskManager terminate");
        netDiskFloatBallMgr.terminate();
        BrainDataCacheManager.getInstance().delete("MagicText");
        isHasInit = false;
    }

    /**
     * getLocationType
     *
     * @return int
     */
    public int getLocationType() {
        // Returns the stored int, which the checks here compare with LocationType.getValue().
        return SharePreferenceUtil.getIntServicePro(LOCATION_TYPE);
    }

    /**
     * 设置地图类型
     */
    public void setLocationType(LocationType type) {
        SharePreferenceUtil.putIntServicePro(LOCATION_TYPE, type.getValue());
    }

    /**
     * Decides from installs and stored state. With one map installed, it returns whether that map
     * is the first listed package. With both installed, it uses the commute app when set, else the
     * stored type. With none, it uses the stored type alone. Example: both installed, empty
     * commute app, stored value 1 gives true.
     */
    public boolean isBaidu() {
        int count = 0;
        String pkg = "";
        for (String installPkg : listMapPkgs) {
            if (CommonLibTools.isInstallApp(installPkg, 0L)) {
                count++;
                pkg = installPkg;
            }
        }
        if (count == 1) {
            return ("com.baidu.BaiduMap").equals(pkg);
        } else if (count == 2) {
            String commuteApp = LocationCloudUtil.getCommuteApp();
            if (TextUtils.isEmpty(commuteApp)) {
                if (getLocationType() == LocationType.BAIDU.getValue()) {
                    return true;
                }
                return false;
            } else {
                return ("com.baidu.BaiduMap").equals(commuteApp);
            }
        } else {
            if (getLocationType() == LocationType.BAIDU.getValue()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Uses the same counting as isBaidu but writes the result: the single installed package's
     * type, or the commute app's type when both are installed. It writes UNKONW when the commute
     * app is empty or neither map is installed. Unlike needShowMapChooseDialog, it never shows a
     * dialog.
     */
    public void resetLocation() {
        String pkg = "";
        int count = 0;
        for (String installPkg : listMapPkgs) {
            if (CommonLibTools.isInstallApp(installPkg, 0L)) {
                count++;
                pkg = installPkg;
            }
        }
        if (count == 1) {
            setLocationType(pkg);
            LogUtil.debug(TAG, "resetLocation installed:" + pkg);
        } else if (count == 2) {
            String commuteApp = LocationCloudUtil.getCommuteApp();
            if (TextUtils.isEmpty(commuteApp)) {
                NetDiskManager.getInstance().setLocationType(LocationType.UNKONW);
            } else {
                setLocationType(commuteApp);
                LogUtil.debug(TAG, "resetLocation commuteApp:" + commuteApp);
            }
        } else {
            NetDiskManager.getInstance().setLocationType(LocationType.UNKONW);
            LogUtil.debug(TAG, "resetLocation UNKONW");
        }
    }

    /**
     * needShowMapChooseDialog
     *
     * @param entityType String
     * @param dialogType dialog open type
     * @return boolean
     */
    public boolean needShowMapChooseDialog(String entityType, NetDiskConstants.DialogOpenType dialogType) {
        // Returns true only when a dialog was shown, which needs one of the two address types with
        // no map type stored. It shows a choose dialog when both maps are installed and the
        // commute app is empty, or a download dialog when neither is. With one map, or with a
        // commute app set, the type is saved silently and false is returned, so later calls stop
        // at the stored-type check.
        if (!"location_streetLikeAddress".equals(entityType) && !"location_cateringAddress".equals(entityType)) {
            return false;
        } else {
            if (getLocationType() != LocationType.UNKONW.getValue()) {
                return false;
            }
            int count = 0;
            String pkg = "";
            for (String installPkg : listMapPkgs) {
                if (CommonLibTools.isInstallApp(installPkg, 0L)) {
                    count++;
                    pkg = installPkg;
                }
            }
            if (count == 1) {
                setLocationType(pkg);
                return false;
            } else if (count == 2) {
                String commuteApp = LocationCloudUtil.getCommuteApp();
                if (TextUtils.isEmpty(commuteApp)) {
                    LocationJumpUtil.showAppChooseDialog(dialogType.getValue());
                    return true;
                }
                setLocationType(commuteApp);
                return false;
            } else {
                // 都没安装弹窗提示
                LocationJumpUtil.showAppDownLoadDialog(dialogType.getValue());
                return true;
            }
        }
    }

    /**
     * Maps a package name to a LocationType and stores it; any other name, such as a commute app
     * outside the two listed packages, stores UNKONW.
     */
    private void setLocationType(String pkg) {
        switch (pkg) {
            case "com.baidu.BaiduMap":
                NetDiskManager.getInstance().setLocationType(LocationType.BAIDU);
                break;
            case "com.autonavi.minimap":
                NetDiskManager.getInstance().setLocationType(LocationType.GAODE);
                break;
            default:
                NetDiskManager.getInstance().setLocationType(LocationType.UNKONW);
                break;
        }
    }

    public void registerInstallBroadcast(String pkg) {
        LogUtil.debug(TAG, "registerInstallBroadcast pkg:" + pkg);
        // The callback reads mDeeplink when the receiver fires, not at registration. It clears the
        // deeplink after the jump, so a later matching event does nothing until setDeeplink is
        // called again.
        InstallBroadcastReceiver.registerReceiver(pkg, (packageName) -> {
            if (!TextUtils.isEmpty(packageName) && packageName.equals(pkg)) {
                if (!TextUtils.isEmpty(mDeeplink)) {
                    LogUtil.debug(TAG, "installed receiver:" + packageName);
                    MagicPopUtils.jumpAppByDeepLinkOrPackageName(pkg, mDeeplink);
                    mDeeplink = "";
                }
            }
        });
    }

    /**
     * getMsgCacheManager
     *
     * @return NetDiskMsgCacheManager
     */
    public NetDiskMsgCacheManager getMsgCacheManager() {
        return msgCacheManager;
    }

    /**
     * getNetDiskFloatBallMgr
     *
     * @return NetDiskFloatBallMgr
     */
    public NetDiskFloatBallMgr getNetDiskFloatBallMgr() {
        return netDiskFloatBallMgr;
    }

    /**
     * hasInit
     *
     * @return boolean
     */
    public boolean hasInit() {
        return isHasInit;
    }

    /**
     * hasMessageHandle
     *
     * @return boolean
     */
    public boolean isHasMessageHandle() {
        return mHasMessageHandle;
    }

    /**
     * NeedShowAct
     *
     * @return boolean
     */
    public boolean isNeedShowAct() {
        return isNeedShowAct;
    }

    /**
     * setDeeplink
     *
     * @param deeplink String
     */
    public void setDeeplink(String deeplink) {
        this.mDeeplink = deeplink;
    }

    /**
     * setMessageHandle
     *
     * @param messageHandle boolean
     */
    public void setMessageHandle(boolean messageHandle) {
        this.mHasMessageHandle = messageHandle;
    }

    /**
     * setNeedShowAct
     *
     * @param needShowAct boolean
     */
    public void setNeedShowAct(boolean needShowAct) {
        this.isNeedShowAct = needShowAct;
    }

    public static final class InstanceHolder {
        private static final NetDiskManager HOLDER = new NetDiskManager();

        private InstanceHolder() {
        }
    }

    /**
     * The int values are what the preference stores, so renumbering them would misread values
     * saved earlier.
     */
    public enum LocationType {
        UNKONW(0),
        BAIDU(1),
        GAODE(2);

        private int value;

        LocationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
