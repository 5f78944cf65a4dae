/*
 * Maps a scene identifier to a new BaseMcpFunction instance. Each handler accepts two spellings:
 * an ASCII key and a second string written as Unicode escapes. Both labels fall through to the
 * same assignment. There are 23 handler classes. Every call builds a fresh object, so no function
 * state is shared between requests. An unmatched identifier returns null, which
 * McpFunctionsExecutor reports through onError.
 */
package com.hihonor.assistant.mcp.scene;

import com.hihonor.assistant.mcp.scene.base.BaseMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.ExpressPickupMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.SportsHealthMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping.GroupPurchaseVerificationMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping.SupermarketDeliveryMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.lifeInstantShopping.TakeoutMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch.GalleryMcpFunction;
import com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch.PreviousTodayMcpFunction;
import com.hihonor.assistant.mcp.scene.learningAndWork.AttendanceReminderMcpFunction;
import com.hihonor.assistant.mcp.scene.learningAndWork.ClassReminderMcpFunction;
import com.hihonor.assistant.mcp.scene.practicalTools.CopyRecommendMcpFunction;
import com.hihonor.assistant.mcp.scene.practicalTools.RedEnvelopeMcpFunction;
import com.hihonor.assistant.mcp.scene.tourismAccommodation.HotelServicesMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.FlightMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.MetroCodeMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.NavigationMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.TaxiMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.TrainMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.TravelReminderMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.drivingService.ParkingFeeRemindMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.drivingService.ParkingMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.drivingService.TrafficLightRemindMcpFunction;
import com.hihonor.assistant.mcp.scene.travelScene.drivingService.ViolationRemindMcpFunction;
import com.hihonor.assistant.mcp.scene.videoGames.MovieReminderMcpFunction;
import com.hihonor.assistant.utils.LogUtil;

public class McpFunctionsFactory {
    public static final String B_TAG = "McpFunctionsFactory";

    public static BaseMcpFunction create(String sceneNameOrKey) {
        BaseMcpFunction result = null;
        // A String switch compares with equals, so matching is exact and case-sensitive;
        // "Yoyo_train" would fall to default. A null argument throws NullPointerException before
        // any case is tested, so callers must pass a non-null value.
        switch (sceneNameOrKey) {
            // "yoyo_train" and "yoyo_flight" are the same keys CommonJumpActivity reads from its
            // intent, so one key can drive both the jump screen and this lookup.
            case "yoyo_train":
            // The escaped form compiles to the same String as writing the characters directly, so
            // callers must pass the decoded text, not the backslash sequences.
            case "\u706b\u8f66\u51fa\u884c":
                // A new instance is created here on each call, with no caching.
                result = new TrainMcpFunction();
                break;
            case "yoyo_flight":
            case "\u822a\u73ed\u51fa\u884c":
                result = new FlightMcpFunction();
                break;
            case "yoyo_travelReminder":
            case "\u51fa\u884c\u5173\u8054\u670d\u52a1":
                result = new TravelReminderMcpFunction();
                break;
            case "yoyo_navigation":
            case "\u6b65\u9a91\u884c\u5bfc\u822a":
                result = new NavigationMcpFunction();
                break;
            // The key mixes upper and lower case after the prefix, so it must be passed exactly as
            // written.
            case "yoyo_QRCodeMetro":
            case "\u5730\u94c1\u4e58\u8f66\u7801":
                result = new MetroCodeMcpFunction();
                break;
            case "yoyo_parking":
            case "\u505c\u8f66\u4f4d\u7f6e\u63d0\u9192":
                result = new ParkingMcpFunction();
                break;
            case "yoyo_parkingFeeRemind":
            case "\u505c\u8f66\u8d39\u7528\u63d0\u9192":
                result = new ParkingFeeRemindMcpFunction();
                break;
            case "yoyo_trafficLightRemind":
            case "\u7ea2\u7eff\u706f\u63d0\u9192":
                result = new TrafficLightRemindMcpFunction();
                break;
            case "yoyo_violationRemind":
            case "\u8fdd\u7ae0\u63d0\u9192":
                result = new ViolationRemindMcpFunction();
                break;
            case "yoyo_taxi":
            case "\u6253\u8f66\u51fa\u884c":
                result = new TaxiMcpFunction();
                break;
            case "yoyo_sportsHealth":
            case "\u8fd0\u52a8\u5065\u5eb7":
                result = new SportsHealthMcpFunction();
                break;
            // Unlike most keys, "previousToday" and "Gallery" have no "yoyo_" prefix, and
            // "Gallery" starts with a capital letter.
            case "previousToday":
            case "\u5f80\u5e74\u4eca\u65e5":
                result = new PreviousTodayMcpFunction();
                break;
            case "Gallery":
            case "\u7cbe\u5f69\u65f6\u523b":
                result = new GalleryMcpFunction();
                break;
            case "yoyo_takeout":
            case "\u5916\u5356\u63d0\u9192":
                result = new TakeoutMcpFunction();
                break;
            case "yoyo_express":
            case "\u5feb\u9012\u53d6\u4ef6\u63d0\u9192":
                result = new ExpressPickupMcpFunction();
                break;
            case "yoyo_supermarketDelivery":
            case "\u5546\u8d85\u914d\u9001":
                result = new SupermarketDeliveryMcpFunction();
                break;
            case "yoyo_groupPurchaseVerification":
            case "\u5230\u5e97\u6838\u9500":
                result = new GroupPurchaseVerificationMcpFunction();
                break;
            case "yoyo_movie":
            case "\u89c2\u6f14\u63d0\u9192":
                result = new MovieReminderMcpFunction();
                break;
            case "yoyo_copyRecommend":
            case "\u590d\u5236\u76f4\u8fbe":
                result = new CopyRecommendMcpFunction();
                break;
            case "yoyo_hotelServices":
            case "\u9152\u5e97\u670d\u52a1":
                result = new HotelServicesMcpFunction();
                break;
            case "yoyo_attendance":
            case "\u8003\u52e4\u6253\u5361\u63d0\u9192":
                result = new AttendanceReminderMcpFunction();
                break;
            case "yoyo_redEnvelope":
            case "\u7ea2\u5305\u63d0\u9192":
                result = new RedEnvelopeMcpFunction();
                break;
            case "yoyo_classReminder":
            case "\u4e0a\u8bfe\u63d0\u9192":
                result = new ClassReminderMcpFunction();
                break;

            // result stays null here; the log line below still runs, so an unmatched identifier
            // produces two log entries.
            default:
                LogUtil.info(B_TAG, "not find sceneNameOrKey:%s", sceneNameOrKey);
                break;
        }
        // Logged on every call, hit or miss, using the function object's default string form.
        LogUtil.info(B_TAG, "find sceneNameOrKey:%s function:%s", sceneNameOrKey, result);
        return result;
    }
}
