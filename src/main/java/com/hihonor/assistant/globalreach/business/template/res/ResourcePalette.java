/*
 * Holds two static lookup tables for the card templates, plus the getters that read them.
 * sColorResourceMap maps a theme color type string to a GlobalReachColorResource of int values. It
 * holds either a light set or a dark set, chosen by GlobalReachUtil.isNeedConvertDark.
 * sThirdResourceMap maps an item type, alone or joined to an item type ID by constructResourceKey,
 * to a GlobalReachIconResource of icon names and int values. Both tables fill lazily: each getter
 * first calls initResource or initThirdResource, then looks up its key, returning -1 or an empty
 * string when the key is absent. sCurrentPdTheme records which color set is loaded, and
 * isNeedReloadResource swaps the set when the dark setting changes.
 */
package com.hihonor.assistant.globalreach.business.template.res;

import android.text.TextUtils;

import com.hihonor.assistant.globalreach.business.template.res.bean.GlobalReachColorResource;
import com.hihonor.assistant.globalreach.business.template.res.bean.GlobalReachIconResource;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so the two maps and sCurrentPdTheme form one state shared by every
 * caller in the process.
 */
public class ResourcePalette {
    /**
     * Log tag passed to every LogUtil.info call in this class.
     */
    public static final String TAG = "GlobalReach_ResourcePalette";
    /**
     * Theme color type string to color set. After initResource or initDarkResource it holds ten
     * entries keyed "0" to "4" and "6" to "10". Any other key, such as "5" or "11", makes the
     * color getters return -1, and checkColorType maps it to "0". Each fill starts from an empty
     * map, so light and dark entries are never mixed by the code here.
     */
    public static Map<String, GlobalReachColorResource> sColorResourceMap = new ConcurrentHashMap<>();
    /**
     * Icon table keyed either by a bare item type such as "810000003" or by an item type and item
     * type ID joined with an underscore, the form constructResourceKey builds. Lookups are exact:
     * a compound key does not fall back to its bare item type in this class, and the two can carry
     * different icons. Filled by initThirdResource and not cleared anywhere in this class.
     */
    public static Map<String, GlobalReachIconResource> sThirdResourceMap = new ConcurrentHashMap<>();
    /**
     * Set to true once the dark color set has been loaded by initResource or isNeedReloadResource,
     * and reset to false by isNeedReloadResource after it reloads the light set. The light path of
     * initResource never changes it, so it reflects the map's contents only when light/dark
     * switches go through isNeedReloadResource.
     */
    public static boolean sCurrentPdTheme;

    /**
     * Builds the icon table on first use; every icon getter and checkItemTypeId calls it, so
     * callers need no setup step. The isEmpty guard makes later calls return at once. Each block
     * creates a new GlobalReachIconResource, sets only the fields that entry uses, and puts it
     * under one or more keys. Fields left unset keep the bean's own defaults, and the getters
     * return those defaults, not -1 or the empty string reserved for absent keys.
     */
    public static void initThirdResource() {
        if (!sThirdResourceMap.isEmpty()) {
            return;
        }

        // One instance is stored under three compound keys, so all three read identical icons. Its
        // progress start and progress end are set to the same value.
        GlobalReachIconResource iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_didi_aod");
        iconResource.setProgressStart(2131231738);
        iconResource.setProgressEnd(2131231738);
        iconResource.setProgressThumb(2131231638);
        sThirdResourceMap.put("810000001_com.sdu.didi.psnger", iconResource);
        sThirdResourceMap.put("1020100047_com.sdu.didi.psnger", iconResource);
        sThirdResourceMap.put("1020100047_com.didi.es.psngr", iconResource);

        // This block and the next give two compound keys under item type 1030400005 separate
        // instances with identical contents. Each sets illustration, illustration2x2 and progress
        // thumb to one shared value.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_jingdong_default");
        iconResource.setIllustration(2131231702);
        iconResource.setIllustration2x2(2131231702);
        iconResource.setProgressThumb(2131231702);
        sThirdResourceMap.put("1030400005_com.jd.jrapp", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_jingdong_default");
        iconResource.setIllustration(2131231702);
        iconResource.setIllustration2x2(2131231702);
        iconResource.setProgressThumb(2131231702);
        sThirdResourceMap.put("1030400005_com.jingdong.app.mall", iconResource);

        // A third compound key under 1030400005, with its own aodIcon name and a single value
        // reused for illustration, illustration2x2 and thumb.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_taobao_aod_new");
        iconResource.setIllustration(2131231786);
        iconResource.setIllustration2x2(2131231786);
        iconResource.setProgressThumb(2131231786);
        sThirdResourceMap.put("1030400005_com.taobao.taobao", iconResource);

        // The same item type ID appears under two item types here and in the next block. Both use
        // the same progress start value but differ in progress end and thumb, so the item type
        // part of the key decides which progress graphics are returned.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_hema_aod");
        iconResource.setProgressStart(2131231643);
        iconResource.setProgressEnd(2131231642);
        iconResource.setProgressThumb(2131231644);
        sThirdResourceMap.put("820000005_com.wudaokou.hippo", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_hema_aod");
        iconResource.setProgressStart(2131231643);
        iconResource.setProgressEnd(2131231738);
        iconResource.setProgressThumb(2131231645);
        sThirdResourceMap.put("820000002_com.wudaokou.hippo", iconResource);

        // Another compound key under item type 820000002. It sets start, end and thumb values
        // distinct from the block above.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_walmart_aod");
        iconResource.setProgressStart(2131231813);
        iconResource.setProgressEnd(2131231812);
        iconResource.setProgressThumb(2131231814);
        sThirdResourceMap.put("820000002_cn.walmart.app", iconResource);

        // Three entries for one item type ID under 800000001, 800000002 and 800000003. The first
        // sets only aodIcon. The other two add progress start and end values, sharing the end
        // value, and none of them sets a thumb.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_xiaopeng_aod");
        sThirdResourceMap.put("800000001_com.xiaopeng.mycarinfo", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_xiaopeng_aod");
        iconResource.setProgressStart(2131231819);
        iconResource.setProgressEnd(2131231818);
        sThirdResourceMap.put("800000002_com.xiaopeng.mycarinfo", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_xiaopeng_aod");
        iconResource.setProgressStart(2131231820);
        iconResource.setProgressEnd(2131231818);
        sThirdResourceMap.put("800000003_com.xiaopeng.mycarinfo", iconResource);

        // Only aodIcon is set here. For this compound key the illustration getters therefore
        // return the bean default, not the illustrations of the bare "810000003" entry further
        // down.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_amap_aod");
        sThirdResourceMap.put("810000003_com.autonavi.minimap", iconResource);

        // The compound key under item type 1030400022 carries a thumb, aodIcon and capsule. The
        // bare "1030400022" entry near the end uses the same aodIcon and capsule names but adds
        // illustrations and no thumb.
        iconResource = new GlobalReachIconResource();
        iconResource.setProgressThumb(2131231652);
        iconResource.setAodIcon("global_reach_huolala_aod");
        iconResource.setCapsuleIcon("global_reach_huolala_capsule");
        sThirdResourceMap.put("1030400022_com.lalamove.huolala.client", iconResource);

        // From here most keys are bare item types. The blocks for 800000001, 800000002 and
        // 800000003 share aodIcon and the three illustration values, and differ only in capsule
        // icon name.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_car");
        iconResource.setCapsuleIcon("global_reach_capsule_car_break_down");
        iconResource.setIllustration(2131231630);
        iconResource.setIllustration1X1(2131231577);
        iconResource.setIllustration2x2(2131231559);
        sThirdResourceMap.put("800000001", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_car");
        iconResource.setCapsuleIcon("global_reach_capsule_car_ota");
        iconResource.setIllustration(2131231630);
        iconResource.setIllustration1X1(2131231577);
        iconResource.setIllustration2x2(2131231559);
        sThirdResourceMap.put("800000002", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_car");
        iconResource.setCapsuleIcon("global_reach_capsule_car_charge");
        iconResource.setIllustration(2131231630);
        iconResource.setIllustration1X1(2131231577);
        iconResource.setIllustration2x2(2131231559);
        sThirdResourceMap.put("800000003", iconResource);

        // Sets only a progress thumb, so every other getter for this compound key yields the bean
        // default.
        iconResource = new GlobalReachIconResource();
        iconResource.setProgressThumb(2131231704);
        sThirdResourceMap.put("1020100047_com.sankuai.meituan", iconResource);

        // Bare item type 810000003 gets the navigation names and its own three illustration
        // values.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_navigation");
        iconResource.setCapsuleIcon("global_reach_capsule_navigation");
        iconResource.setIllustration(2131231710);
        iconResource.setIllustration1X1(2131231585);
        iconResource.setIllustration2x2(2131231570);
        sThirdResourceMap.put("810000003", iconResource);

        // One instance is shared by two item types and carries only the 1x1 illustration. For
        // these keys, getIllustrationIcon and getIllustrationIcon2x2 return the bean default.
        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration1X1(2131231647);
        sThirdResourceMap.put("1030300004", iconResource);
        sThirdResourceMap.put("1030300005", iconResource);

        // The taxi capsule is used here and in the next block. These contents match the 800000001
        // to 800000003 entries except for the capsule name.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_car");
        iconResource.setCapsuleIcon("global_reach_capsule_taxi");
        iconResource.setIllustration(2131231630);
        iconResource.setIllustration1X1(2131231577);
        iconResource.setIllustration2x2(2131231559);
        sThirdResourceMap.put("1030400008", iconResource);

        // A separate object with the same contents as the 1030400008 block. It is stored under
        // both 1020100047 and 810000001, so those two keys read one instance.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_car");
        iconResource.setCapsuleIcon("global_reach_capsule_taxi");
        iconResource.setIllustration(2131231630);
        iconResource.setIllustration1X1(2131231577);
        iconResource.setIllustration2x2(2131231559);
        sThirdResourceMap.put("1020100047", iconResource);
        sThirdResourceMap.put("810000001", iconResource);

        // Bare item type 810000002 gets the traffic aodIcon and capsule names with their own
        // illustration values.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_traffic");
        iconResource.setCapsuleIcon("global_reach_capsule_traffic");
        iconResource.setIllustration(2131231810);
        iconResource.setIllustration1X1(2131231590);
        iconResource.setIllustration2x2(2131231569);
        sThirdResourceMap.put("810000002", iconResource);

        // Item types 1030400005, 820000005 and 1030400010 get separate instances with identical
        // takeout icons and the deliver capsule, across this block and the next two.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_takeout");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231636);
        iconResource.setIllustration1X1(2131231587);
        iconResource.setIllustration2x2(2131231564);
        sThirdResourceMap.put("1030400005", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_takeout");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231636);
        iconResource.setIllustration1X1(2131231587);
        iconResource.setIllustration2x2(2131231564);
        sThirdResourceMap.put("820000005", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_takeout");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231636);
        iconResource.setIllustration1X1(2131231587);
        iconResource.setIllustration2x2(2131231564);
        sThirdResourceMap.put("1030400010", iconResource);

        // The goods set goes to 820000002 and 820000004, with 820000003 between them taking its
        // own set. All three use the deliver capsule.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_goods");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231640);
        iconResource.setIllustration1X1(2131231580);
        iconResource.setIllustration2x2(2131231563);
        sThirdResourceMap.put("820000002", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_medchine");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231703);
        iconResource.setIllustration1X1(2131231583);
        iconResource.setIllustration2x2(2131231560);
        sThirdResourceMap.put("820000003", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_goods");
        iconResource.setCapsuleIcon("global_reach_capsule_deliver");
        iconResource.setIllustration(2131231640);
        iconResource.setIllustration1X1(2131231580);
        iconResource.setIllustration2x2(2131231563);
        sThirdResourceMap.put("820000004", iconResource);

        // Two item types share the queue capsule name but have different aodIcon and illustration
        // values.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_food");
        iconResource.setCapsuleIcon("global_reach_capsule_queue");
        iconResource.setIllustration(2131231639);
        iconResource.setIllustration1X1(2131231579);
        iconResource.setIllustration2x2(2131231561);
        sThirdResourceMap.put("830000001", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_hospital");
        iconResource.setCapsuleIcon("global_reach_capsule_queue");
        iconResource.setIllustration(2131231646);
        iconResource.setIllustration1X1(2131231581);
        iconResource.setIllustration2x2(2131231562);
        sThirdResourceMap.put("830000002", iconResource);

        // 840000003 and, in the next block, 1030300003 share the ticket capsule name but each has
        // its own aodIcon and illustrations.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_movie");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231705);
        iconResource.setIllustration1X1(2131231584);
        iconResource.setIllustration2x2(2131231568);
        sThirdResourceMap.put("840000003", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_alert");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231573);
        iconResource.setIllustration1X1(2131231575);
        iconResource.setIllustration2x2(2131231565);
        sThirdResourceMap.put("1030300003", iconResource);

        // The ticket set is repeated as a fresh instance for ten item types, from this block down
        // to 1030400018. Changing it consistently means editing every one of those blocks.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("840000001", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400009", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400012", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400013", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400014", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400004", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400016", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400017", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400015", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400018", iconResource);

        // The ticket_new variant differs from the ticket set only in its aodIcon name. It serves
        // 1030300006 and, in the next block, 1030400020.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket_new");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030300006", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_ticket_new");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231809);
        iconResource.setIllustration1X1(2131231588);
        iconResource.setIllustration2x2(2131231567);
        sThirdResourceMap.put("1030400020", iconResource);

        // Item type 840000002 gets the coupon aodIcon with the ticket capsule and its own
        // illustrations.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_coupon");
        iconResource.setCapsuleIcon("global_reach_capsule_ticket");
        iconResource.setIllustration(2131231634);
        iconResource.setIllustration1X1(2131231578);
        iconResource.setIllustration2x2(2131231566);
        sThirdResourceMap.put("840000002", iconResource);

        // This entry and the next set illustration and illustration2x2 to the same value and add a
        // capsule name, but no aodIcon. getAodIconString therefore returns the bean default for
        // them rather than the empty string used for absent keys.
        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration(2131231815);
        iconResource.setIllustration2x2(2131231815);
        iconResource.setCapsuleIcon("global_reach_capsule_weather_warning");
        sThirdResourceMap.put("1030400011", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration(2131231628);
        iconResource.setIllustration2x2(2131231628);
        iconResource.setCapsuleIcon("global_reach_capsule_travel_bike");
        sThirdResourceMap.put("1030400019", iconResource);

        // This entry and the next share aodIcon and illustration values and set no capsule name.
        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_panic_buying");
        iconResource.setIllustration(2131231621);
        iconResource.setIllustration2x2(2131231621);
        sThirdResourceMap.put("1030400021", iconResource);

        iconResource = new GlobalReachIconResource();
        iconResource.setAodIcon("global_reach_aod_panic_buying");
        iconResource.setIllustration(2131231621);
        iconResource.setIllustration2x2(2131231621);
        sThirdResourceMap.put("1030300007", iconResource);

        // The bare 1030400022 entry uses different values for illustration and illustration2x2,
        // unlike most single-illustration entries above.
        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration(2131231649);
        iconResource.setIllustration2x2(2131231648);
        iconResource.setAodIcon("global_reach_huolala_aod");
        iconResource.setCapsuleIcon("global_reach_huolala_capsule");
        sThirdResourceMap.put("1030400022", iconResource);

        // Its aodIcon name does not start with the global_reach_ prefix the others use;
        // getAodIconString returns it unchanged.
        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration(2131234449);
        iconResource.setIllustration2x2(2131234449);
        iconResource.setAodIcon("pick_up_card_default_icon");
        iconResource.setCapsuleIcon("global_reach_pick_up_capsule_default");
        sThirdResourceMap.put("1030400023", iconResource);

        // Only the two illustrations are set, so aodIcon and capsule getters return the bean
        // default for this key.
        iconResource = new GlobalReachIconResource();
        iconResource.setIllustration(2131231571);
        iconResource.setIllustration2x2(2131231558);
        sThirdResourceMap.put("1030400028", iconResource);
    }

    /**
     * Ensures the color map holds the set matching the current dark setting, as read by
     * GlobalReachUtil.isNeedConvertDark(false). Every color getter calls this before its lookup,
     * so it runs often. Both paths return without work once a set is present.
     */
    public static void initResource() {
        // Dark path: load the dark set when the flag says light or the map is empty. For example,
        // the first call in dark mode (flag false, map empty) fills it, and a later call (flag
        // true, map full) does nothing. initDarkResource clears first, so a light set left in the
        // map is replaced.
        if (GlobalReachUtil.isNeedConvertDark(false)) {
            if (!sCurrentPdTheme || sColorResourceMap.isEmpty()) {
                initDarkResource();
            }
            // Set after the optional fill, so the next dark-mode call finds the flag true and
            // skips the load. It is set whether or not anything was loaded.
            sCurrentPdTheme = true;
            return;
        }
        // The light path fills only an empty map and ignores sCurrentPdTheme. A dark set already
        // in the map stays until reloadResource or isNeedReloadResource clears it.
        if (!sColorResourceMap.isEmpty()) {
            return;
        }
        // Light set, key "0". It uses the same value for theme and notification theme color, for
        // button and notification button drawable, and for card and notification background.
        GlobalReachColorResource colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100629);
        colorResource.setButtonDrawable(2131231613);
        colorResource.setCardBgDrawable(2131231758);
        colorResource.setNotificationThemeColor(2131100629);
        colorResource.setNotificationButtonDrawable(2131231613);
        // magicColor is 1 for keys "0" and "1" and equals the key number for "2" to "10". The dark
        // set uses the same numbers, so convertMagicColor returns the same result in either theme.
        colorResource.setMagicColor(1);
        // Within the light set, every key uses this same pair of primary and secondary text
        // colors. The dark set uses a different shared pair.
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231758);
        colorResource.setLoadingProgress4X2Layout(2131493620);
        colorResource.setLoadingProgress4X1Layout(2131493600);
        colorResource.setIconRightArrow(2131231691);
        colorResource.setSecondaryButtonDrawable(2131231778);
        colorResource.setTextChainBorderDrawable(2131231805);
        sColorResourceMap.put("0", colorResource);
        // Key "1" onward: each key has its own theme, button and loading layout values. In every
        // light entry the notification background equals that key's card background.
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101728);
        colorResource.setButtonDrawable(2131231595);
        colorResource.setCardBgDrawable(2131231740);
        colorResource.setNotificationThemeColor(2131100803);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231740);
        colorResource.setNotificationButtonDrawable(2131231716);
        colorResource.setLoadingProgress4X2Layout(2131493602);
        colorResource.setLoadingProgress4X1Layout(2131493582);
        colorResource.setMagicColor(1);
        colorResource.setIconRightArrow(2131231655);
        colorResource.setSecondaryButtonDrawable(2131231760);
        colorResource.setTextChainBorderDrawable(2131231787);
        sColorResourceMap.put("1", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101730);
        colorResource.setButtonDrawable(2131231599);
        colorResource.setCardBgDrawable(2131231744);
        colorResource.setNotificationThemeColor(2131100836);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231744);
        colorResource.setNotificationButtonDrawable(2131231720);
        colorResource.setLoadingProgress4X2Layout(2131493606);
        colorResource.setLoadingProgress4X1Layout(2131493586);
        colorResource.setMagicColor(2);
        colorResource.setIconRightArrow(2131231663);
        colorResource.setSecondaryButtonDrawable(2131231764);
        colorResource.setTextChainBorderDrawable(2131231791);
        sColorResourceMap.put("2", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101732);
        colorResource.setButtonDrawable(2131231601);
        colorResource.setCardBgDrawable(2131231746);
        colorResource.setNotificationThemeColor(2131100870);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231746);
        colorResource.setNotificationButtonDrawable(2131231722);
        colorResource.setLoadingProgress4X2Layout(2131493608);
        colorResource.setLoadingProgress4X1Layout(2131493588);
        colorResource.setMagicColor(3);
        colorResource.setIconRightArrow(2131231667);
        colorResource.setSecondaryButtonDrawable(2131231766);
        colorResource.setTextChainBorderDrawable(2131231793);
        sColorResourceMap.put("3", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101734);
        colorResource.setButtonDrawable(2131231603);
        colorResource.setCardBgDrawable(2131231748);
        colorResource.setNotificationThemeColor(2131100905);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231748);
        colorResource.setNotificationButtonDrawable(2131231724);
        colorResource.setLoadingProgress4X2Layout(2131493610);
        colorResource.setLoadingProgress4X1Layout(2131493590);
        colorResource.setMagicColor(4);
        colorResource.setIconRightArrow(2131231671);
        colorResource.setSecondaryButtonDrawable(2131231768);
        colorResource.setTextChainBorderDrawable(2131231795);
        sColorResourceMap.put("4", colorResource);
        // Keys "6" and "7" again use one value for both theme color and notification theme color.
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100963);
        colorResource.setButtonDrawable(2131231605);
        colorResource.setCardBgDrawable(2131231750);
        colorResource.setNotificationThemeColor(2131100963);
        colorResource.setNotificationButtonDrawable(2131231726);
        colorResource.setMagicColor(6);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231750);
        colorResource.setLoadingProgress4X2Layout(2131493612);
        colorResource.setLoadingProgress4X1Layout(2131493592);
        colorResource.setIconRightArrow(2131231675);
        colorResource.setSecondaryButtonDrawable(2131231770);
        colorResource.setTextChainBorderDrawable(2131231797);
        sColorResourceMap.put("6", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100997);
        colorResource.setButtonDrawable(2131231607);
        colorResource.setCardBgDrawable(2131231752);
        colorResource.setNotificationThemeColor(2131100997);
        colorResource.setNotificationButtonDrawable(2131231728);
        colorResource.setLoadingProgress4X2Layout(2131493614);
        colorResource.setLoadingProgress4X1Layout(2131493594);
        colorResource.setMagicColor(7);
        colorResource.setIconRightArrow(2131231679);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231752);
        colorResource.setSecondaryButtonDrawable(2131231772);
        colorResource.setTextChainBorderDrawable(2131231799);
        sColorResourceMap.put("7", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101740);
        colorResource.setButtonDrawable(2131231609);
        colorResource.setCardBgDrawable(2131231754);
        colorResource.setNotificationThemeColor(2131101034);
        colorResource.setNotificationButtonDrawable(2131231730);
        colorResource.setLoadingProgress4X2Layout(2131493616);
        colorResource.setLoadingProgress4X1Layout(2131493596);
        colorResource.setMagicColor(8);
        colorResource.setIconRightArrow(2131231683);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231754);
        colorResource.setSecondaryButtonDrawable(2131231774);
        colorResource.setTextChainBorderDrawable(2131231801);
        sColorResourceMap.put("8", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101738);
        colorResource.setButtonDrawable(2131231611);
        colorResource.setCardBgDrawable(2131231756);
        colorResource.setNotificationThemeColor(2131101065);
        colorResource.setNotificationButtonDrawable(2131231732);
        colorResource.setLoadingProgress4X2Layout(2131493618);
        colorResource.setLoadingProgress4X1Layout(2131493598);
        colorResource.setMagicColor(9);
        colorResource.setIconRightArrow(2131231687);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231756);
        colorResource.setSecondaryButtonDrawable(2131231776);
        colorResource.setTextChainBorderDrawable(2131231803);
        sColorResourceMap.put("9", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101736);
        colorResource.setButtonDrawable(2131231596);
        colorResource.setCardBgDrawable(2131231741);
        colorResource.setNotificationThemeColor(2131100738);
        colorResource.setNotificationButtonDrawable(2131231717);
        colorResource.setLoadingProgress4X2Layout(2131493603);
        colorResource.setLoadingProgress4X1Layout(2131493583);
        colorResource.setMagicColor(10);
        colorResource.setIconRightArrow(2131231656);
        colorResource.setTextPrimaryColor(2131101367);
        colorResource.setTextSecondaryColor(2131101371);
        colorResource.setNotificationBgDrawable(2131231741);
        colorResource.setSecondaryButtonDrawable(2131231761);
        colorResource.setTextChainBorderDrawable(2131231788);
        // Last light entry. After this put the map holds ten sets, and later light-mode calls
        // return at the isEmpty check.
        sColorResourceMap.put("10", colorResource);
    }

    /**
     * Forces a fresh fill. Clearing makes initResource treat the map as empty, so it loads
     * whichever set isNeedConvertDark(false) now selects. On the dark path the empty map alone
     * triggers initDarkResource, even when sCurrentPdTheme is still true.
     */
    public static void reloadResource() {
        sColorResourceMap.clear();
        initResource();
    }

    /**
     * 主题深浅色与当前色板不一致时刷新色板资源
     * @return 是否需要刷新映射配置
     */
    public static boolean isNeedReloadResource() {
        LogUtil.info(TAG, "isNeedReloadResource " + sCurrentPdTheme);
        // This check passes true where initResource passes false. It compares the result with the
        // flag, not with the map's contents.
        if (!GlobalReachUtil.isNeedConvertDark(true)) {
            // Light now, but the flag says the dark set is loaded: clear and reload, then report
            // true.
            if (sCurrentPdTheme) {
                LogUtil.info(TAG, "reload normal resource");
                reloadResource();
                // Cleared only after the reload, so the flag reads true while reloadResource runs
                // and ends up false whichever path initResource took inside it.
                sCurrentPdTheme = false;
                return true;
            } else {
                // Light now, and the flag already says light: nothing changes and the result is
                // false.
                sCurrentPdTheme = false;
                return false;
            }
        } else {
            // Dark now, with the flag already true: the dark set is taken as loaded, so no work is
            // done and the result is false.
            if (sCurrentPdTheme) {
                LogUtil.info(TAG, "already reload dark resource");
                return false;
            }
            // Dark now but the flag says light: set the flag, then replace the map. Trace: with
            // the light set loaded, a switch to dark reaches this branch and returns true; a
            // second call hits the branch above and returns false.
            sCurrentPdTheme = true;
            LogUtil.info(TAG, "reload dark resource");
            initDarkResource();
            return true;
        }
    }

    /**
     * Replaces the whole color map with the dark set under the same ten keys as the light set. It
     * does not touch sCurrentPdTheme; both callers set the flag themselves.
     */
    public static void initDarkResource() {
        LogUtil.info(TAG, "init dark resource");
        // Clearing first means no light entry survives the refill, and the map is empty until the
        // puts below run.
        sColorResourceMap.clear();
        // Dark set, key "0". Here and in every dark entry, the notification background is the same
        // value the light set uses for that key, while card background, buttons and other
        // drawables have dark values.
        GlobalReachColorResource colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100633);
        colorResource.setButtonDrawable(2131231614);
        colorResource.setCardBgDrawable(2131231759);
        colorResource.setNotificationThemeColor(2131100633);
        colorResource.setNotificationButtonDrawable(2131231614);
        // magicColor per key matches the light set exactly.
        colorResource.setMagicColor(1);
        // These two text colors are shared by every key in the dark set.
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setLoadingProgress4X2Layout(2131493621);
        colorResource.setLoadingProgress4X1Layout(2131493601);
        colorResource.setIconRightArrow(2131231693);
        colorResource.setNotificationBgDrawable(2131231758);
        colorResource.setSecondaryButtonDrawable(2131231779);
        colorResource.setTextChainBorderDrawable(2131231806);
        sColorResourceMap.put("0", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101729);
        colorResource.setButtonDrawable(2131231598);
        colorResource.setCardBgDrawable(2131231743);
        colorResource.setNotificationThemeColor(2131100804);
        colorResource.setNotificationButtonDrawable(2131231719);
        colorResource.setLoadingProgress4X2Layout(2131493605);
        colorResource.setLoadingProgress4X1Layout(2131493585);
        colorResource.setMagicColor(1);
        colorResource.setIconRightArrow(2131231661);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231740);
        colorResource.setSecondaryButtonDrawable(2131231763);
        colorResource.setTextChainBorderDrawable(2131231790);
        sColorResourceMap.put("1", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101731);
        colorResource.setButtonDrawable(2131231600);
        colorResource.setCardBgDrawable(2131231745);
        colorResource.setNotificationThemeColor(2131100837);
        colorResource.setNotificationButtonDrawable(2131231721);
        colorResource.setLoadingProgress4X2Layout(2131493607);
        colorResource.setLoadingProgress4X1Layout(2131493587);
        colorResource.setMagicColor(2);
        colorResource.setIconRightArrow(2131231665);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231744);
        colorResource.setSecondaryButtonDrawable(2131231765);
        colorResource.setTextChainBorderDrawable(2131231792);
        sColorResourceMap.put("2", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101733);
        colorResource.setButtonDrawable(2131231602);
        colorResource.setCardBgDrawable(2131231747);
        colorResource.setNotificationThemeColor(2131100871);
        colorResource.setNotificationButtonDrawable(2131231723);
        colorResource.setLoadingProgress4X2Layout(2131493609);
        colorResource.setLoadingProgress4X1Layout(2131493589);
        colorResource.setMagicColor(3);
        colorResource.setIconRightArrow(2131231669);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231746);
        colorResource.setSecondaryButtonDrawable(2131231767);
        colorResource.setTextChainBorderDrawable(2131231794);
        sColorResourceMap.put("3", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101735);
        colorResource.setButtonDrawable(2131231604);
        colorResource.setCardBgDrawable(2131231749);
        colorResource.setNotificationThemeColor(2131100906);
        colorResource.setNotificationButtonDrawable(2131231725);
        colorResource.setLoadingProgress4X2Layout(2131493611);
        colorResource.setLoadingProgress4X1Layout(2131493591);
        colorResource.setMagicColor(4);
        colorResource.setIconRightArrow(2131231673);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231748);
        colorResource.setSecondaryButtonDrawable(2131231769);
        colorResource.setTextChainBorderDrawable(2131231796);
        sColorResourceMap.put("4", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100964);
        colorResource.setButtonDrawable(2131231606);
        colorResource.setCardBgDrawable(2131231751);
        colorResource.setNotificationThemeColor(2131100964);
        colorResource.setNotificationButtonDrawable(2131231727);
        colorResource.setMagicColor(6);
        colorResource.setLoadingProgress4X2Layout(2131493613);
        colorResource.setLoadingProgress4X1Layout(2131493593);
        colorResource.setIconRightArrow(2131231677);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231750);
        colorResource.setSecondaryButtonDrawable(2131231771);
        colorResource.setTextChainBorderDrawable(2131231798);
        sColorResourceMap.put("6", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131100998);
        colorResource.setButtonDrawable(2131231608);
        colorResource.setCardBgDrawable(2131231753);
        colorResource.setNotificationThemeColor(2131100998);
        colorResource.setNotificationButtonDrawable(2131231729);
        colorResource.setLoadingProgress4X2Layout(2131493615);
        colorResource.setLoadingProgress4X1Layout(2131493595);
        colorResource.setMagicColor(7);
        colorResource.setIconRightArrow(2131231681);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231752);
        colorResource.setSecondaryButtonDrawable(2131231773);
        colorResource.setTextChainBorderDrawable(2131231800);
        sColorResourceMap.put("7", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101741);
        colorResource.setButtonDrawable(2131231610);
        colorResource.setCardBgDrawable(2131231755);
        colorResource.setNotificationThemeColor(2131101035);
        colorResource.setNotificationButtonDrawable(2131231731);
        colorResource.setLoadingProgress4X2Layout(2131493617);
        colorResource.setLoadingProgress4X1Layout(2131493597);
        colorResource.setMagicColor(8);
        colorResource.setIconRightArrow(2131231685);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231754);
        colorResource.setSecondaryButtonDrawable(2131231775);
        colorResource.setTextChainBorderDrawable(2131231802);
        sColorResourceMap.put("8", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101739);
        colorResource.setButtonDrawable(2131231612);
        colorResource.setCardBgDrawable(2131231757);
        colorResource.setNotificationThemeColor(2131101066);
        colorResource.setNotificationButtonDrawable(2131231733);
        colorResource.setLoadingProgress4X2Layout(2131493619);
        colorResource.setLoadingProgress4X1Layout(2131493599);
        colorResource.setMagicColor(9);
        colorResource.setIconRightArrow(2131231689);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231756);
        colorResource.setSecondaryButtonDrawable(2131231777);
        colorResource.setTextChainBorderDrawable(2131231804);
        sColorResourceMap.put("9", colorResource);
        colorResource = new GlobalReachColorResource();
        colorResource.setThemeColor(2131101737);
        colorResource.setButtonDrawable(2131231597);
        colorResource.setCardBgDrawable(2131231742);
        colorResource.setNotificationThemeColor(2131100739);
        colorResource.setNotificationButtonDrawable(2131231718);
        colorResource.setLoadingProgress4X2Layout(2131493604);
        colorResource.setLoadingProgress4X1Layout(2131493584);
        colorResource.setMagicColor(10);
        colorResource.setIconRightArrow(2131231658);
        colorResource.setTextPrimaryColor(2131101369);
        colorResource.setTextSecondaryColor(2131101372);
        colorResource.setNotificationBgDrawable(2131231741);
        colorResource.setSecondaryButtonDrawable(2131231762);
        colorResource.setTextChainBorderDrawable(2131231789);
        // Last dark entry. From here initResource's dark path skips loading while the flag stays
        // true.
        sColorResourceMap.put("10", colorResource);
    }

    /**
     * Pattern for the color getters below: call initResource first so the map holds the set for
     * the current dark setting, then look up the theme color type exactly, returning -1 when it is
     * unknown. Example: "3" gives that key's theme color and "5" gives -1. With the
     * ConcurrentHashMap the field starts with, a null type throws NullPointerException; passing
     * the value through checkColorType first avoids both cases.
     */
    public static int convertThemeColor(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getThemeColor() : -1;
    }

    /**
     * Same lookup as convertThemeColor, returning the button drawable of the current set, or -1
     * for an unknown key.
     */
    public static int convertThemeButtonShape(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getButtonDrawable() : -1;
    }

    /**
     * Returns the card background of the current set; in the light set this equals the
     * notification background for every key.
     */
    public static int convertThemeCardBgShape(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getCardBgDrawable() : -1;
    }

    /**
     * Returns the notification theme color. For keys "0", "6" and "7" it equals the theme color;
     * for the others it is a separate value.
     */
    public static int convertThemeNotificationColor(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getNotificationThemeColor() : -1;
    }

    /**
     * Returns the notification button drawable, or -1 for an unknown key.
     */
    public static int convertThemeNotificationBtnShape(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getNotificationButtonDrawable() : -1;
    }

    /**
     * Returns the magicColor number, which does not depend on the theme: "0" gives 1, "4" gives 4,
     * and "5" gives -1.
     */
    public static int convertMagicColor(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getMagicColor() : -1;
    }

    /**
     * 根据itemType和itemTypeID构造Key，供Map查询对应的资源
     *
     * @param itemType   itemType
     * @param itemTypeID itemTypeID
     * @return 构造的资源Key
     */
    public static String constructResourceKey(String itemType, String itemTypeID) {
        // Joins the two parts with one underscore and no validation: ("820000002", "a.b") gives
        // "820000002_a.b", the shape of the compound keys in sThirdResourceMap. Through string
        // concatenation, a null argument becomes the text "null".
        return itemType + "_" + itemTypeID;
    }

    /**
     * Pattern for the icon getters below: call initThirdResource, then look up the key exactly;
     * getOrDefault with null behaves like get. An absent key yields the empty string here and -1
     * in the int getters. A present key with an unset field yields the bean's default instead.
     */
    public static String getAodIconString(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getAodIcon() : "";
    }

    /**
     * Returns the capsule icon name, or an empty string for an absent key. Several keys, such as
     * the bare "800000001", set one, while many compound keys do not.
     */
    public static String getCapsuleIconString(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getCapsuleIcon() : "";
    }

    /**
     * Returns the progress start value. Only some compound keys set it, so bare item types return
     * the bean default.
     */
    public static int getProgressStartIcon(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getProgressStart() : -1;
    }

    /**
     * Returns the progress end value; for some keys it is the same value as progress start.
     */
    public static int getProgressEndIcon(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getProgressEnd() : -1;
    }

    /**
     * Returns the progress thumb value, set for some compound keys and for none of the bare keys.
     */
    public static int getProgressThumbIcon(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getProgressThumb() : -1;
    }

    /**
     * Returns the main illustration value, or -1 for an absent key.
     */
    public static int getIllustrationIcon(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getIllustration() : -1;
    }

    /**
     * Returns the 2x2 illustration. For several keys it equals the main illustration; for others
     * it differs.
     */
    public static int getIllustrationIcon2x2(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getIllustration2x2() : -1;
    }

    /**
     * Returns the 1x1 illustration. Keys such as "1030300004" set only this field.
     */
    public static int getIllustration1X1Icon(String key) {
        initThirdResource();
        GlobalReachIconResource resource = sThirdResourceMap.getOrDefault(key, null);
        return resource != null ? resource.getIllustration1X1() : -1;
    }

    /**
     * Normalizes a theme color type to a key the color map holds, with "0" as the fallback: "3"
     * stays "3", while null, "" and "5" all become "0". TextUtils.isEmpty runs first, so null
     * never reaches containsKey. Unlike the getters, it calls initResource only when the map is
     * empty. Both sets use the same keys, so the answer does not depend on which set is loaded.
     */
    public static String checkColorType(String themeColor) {
        if (sColorResourceMap.isEmpty()) {
            initResource();
        }
        if (!TextUtils.isEmpty(themeColor) && sColorResourceMap.containsKey(themeColor)) {
            return themeColor;
        }
        return "0";
    }

    /**
     * Looks up the theme's loading progress layout: isLandScreen true picks the 4X1 layout and
     * false the 4X2 one. An unknown type returns -1 before either is read.
     */
    public static int getThemeLoadingProgressLayout(String themeColorType, boolean isLandScreen) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        if (colorResource == null) {
            return -1;
        }
        return isLandScreen ? colorResource.getLoadingProgress4X1Layout() : colorResource.getLoadingProgress4X2Layout();

    }

    /**
     * Returns the right-arrow icon of the current set; light and dark sets use different values
     * for each key.
     */
    public static int getThemeIconRightArrow(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getIconRightArrow() : -1;
    }

    /**
     * Returns the notification background. It is the same value in the light and dark sets for
     * each key.
     */
    public static int getNotificationBgShape(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getNotificationBgDrawable() : -1;
    }

    /**
     * Returns the primary text color, which is one value for every key within a set; only the
     * light/dark choice changes it.
     */
    public static int getPrimaryTextColor(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getTextPrimaryColor() : -1;
    }

    /**
     * Returns the text chain border drawable of the current set, or -1 for an unknown key.
     */
    public static int getTextChainBorderDrawable(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getTextChainBorderDrawable() : -1;
    }

    /**
     * Returns the secondary button drawable of the current set, or -1 for an unknown key.
     */
    public static int getSecondaryButtonDrawable(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getSecondaryButtonDrawable() : -1;
    }

    /**
     * Returns the secondary text color, shared by all keys within a set like the primary one.
     */
    public static int getSecondaryTextColor(String themeColorType) {
        initResource();
        GlobalReachColorResource colorResource = sColorResourceMap.get(themeColorType);
        return colorResource != null ? colorResource.getTextSecondaryColor() : -1;
    }

    /**
     * Returns true when the argument is a key in the icon table, bare or compound. "810000003" is
     * true, and a compound key built by constructResourceKey is true only if that exact string was
     * put in initThirdResource.
     */
    public static boolean checkItemTypeId(String itemType) {
        initThirdResource();
        return sThirdResourceMap.containsKey(itemType);
    }


}
