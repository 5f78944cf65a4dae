/*
 * Runs one scene request through a fixed chain of checks and turns the outcome into a single MCP
 * reply. execute calls init, then the privacy check and the scene display check, either of which
 * can stop the chain early; otherwise it runs the card set, scene switch and authorization steps
 * in that order. The steps pass their outcome to the reply through two shared fields:
 * stepActionFlag collects bits for conditions already met, and currentStepCheckAction picks which
 * handler safeHandleMcpResult calls. Steps that still need user action add items to one shared
 * card in resultData, and every handler adds a text command, serializes resultData into the
 * builder and reports success through mcpContext.
 */
package com.hihonor.assistant.mcp.scene.base;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.mcp.mcpdataschema.Command;
import com.hihonor.assistant.mcp.mcpdataschema.McpResultData;
import com.hihonor.assistant.mcp.util.SceneUtils;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.internal.appmcp.ExecuteMcpDataCompat;
import com.hihonor.internal.appmcp.McpExecuteContextCompat;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 场景执行的基类，封装基本的执行逻辑
 * <p>
 * 判定执行流程，检查动作流程，并处理检查失败的操作，所有scene执行逻辑完成。由业务提供生成输出的数据
 * 包含【隐私判定】【场景展示】【卡片夹】【场景开关】【授权】检查步骤
 */
public abstract class BaseMcpFunction implements StepCheckControl, McpResultOperate, AuthorizationCheckOperate {
    /**
     * 应用上下文
     */
    public Context context;
    /**
     * 执行数据实体
     */
    public McpExecuteContextCompat mcpContext;
    /**
     * mcp响应的数据
     */
    public McpResultData resultData = new McpResultData();

    /**
     * 响应的实体builder
     */
    public ExecuteMcpDataCompat.Builder executeMcpDataBuilder = new ExecuteMcpDataCompat.Builder();

    /**
     * getClass() returns the runtime subclass, so log lines carry the concrete scene's class name
     * rather than this base class.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * 是否需要打开场景的开关，缓存下会话中的参数。
     * false 关闭
     * true 打开
     */
    public boolean switchStatus = false;

    /**
     * 检查步骤中已满足条目的标记：1 已在卡片夹，2 开关已打开，4 已授权
     */
    public int stepActionFlag = 0;

    /**
     * 当前步骤检查后的动作，默认就是去拼装输出
     */
    public String currentStepCheckAction = "STEP_CHECK_ACTION_DEFAULT";

    /**
     * 初始化执行环境基础数据
     *
     * @param context    上下文
     * @param mcpContext 输出实体包装
     * @param status     开关状态
     */
    public void init(Context context, McpExecuteContextCompat mcpContext, boolean status) {
        // init only stores these three values; resultData, stepActionFlag and
        // currentStepCheckAction keep whatever earlier calls left in them, so a second execute on
        // the same instance starts from the previous flags and commands.
        this.mcpContext = mcpContext;
        this.context = context;
        this.switchStatus = status;
        LogUtil.info(TAG, "init");
    }


    /**
     * 开始执行
     *
     * @param context    上下文
     * @param mcpContext 输出实体包装
     * @param action     场景标识
     * @param status     设置开关状态
     */
    public void execute(Context context, McpExecuteContextCompat mcpContext, String action, boolean status) {
        // The order matters: the privacy and display checks return early with their own handler,
        // while the card, switch and authorization steps never stop the chain and only set flag
        // bits, change currentStepCheckAction or add card items before the single final
        // safeHandleMcpResult call.
        try {
            init(context, mcpContext, status);
            LogUtil.debug(TAG, "needCheckSceneExist:%s needShowInCardSet:%s needAuthorization:%s",
                    needCheckSceneExist(), needCheckCardSetExist(), needCheckAuthorization());
            // 隐私协议状态校验步骤
            if (!checkPrivacyPolicyStep()) {
                // Setting the action before calling safeHandleMcpResult is what routes the reply
                // to handleNoPrivacyPolicyResult instead of the default handler.
                currentStepCheckAction = "STEP_CHECK_ACTION_NO_PRIVACY_POLICY";
                safeHandleMcpResult();
                return;
            }
            // 场景是否能够展示动作校验
            if (!checkSceneExistStep()) {
                // Routes to handleSceneNotExistResult; the card, switch and authorization steps
                // are skipped entirely for a scene that is not shown.
                currentStepCheckAction = "STEP_CHECK_ACTION_SCENE_NOT_EXIST";
                safeHandleMcpResult();
                return;
            }
            // 卡片是否在卡片夹中的校验步骤
            checkCardSetExistStep();

            // 执行校验开关的步骤，开关状态与目标一致时不需要设置动作
            checkSceneSwitchStep();

            // 授权校验步骤
            checkAuthorizationStep();
            // 根据备注值安全处理结果
            safeHandleMcpResult();
        } catch (Exception error) {
            // Reached only for failures outside safeHandleMcpResult, because that method catches
            // its own handler errors and reports them itself.
            LogUtil.warn(TAG, "execute error:%s", error.getMessage(), error);
            mcpContext.onError(error.getMessage());
        }
    }

    /**
     * 修改开关状态，具体解释见具体场景说明
     *
     * @param context      上下文
     * @param mcpContext   包装上下文
     * @param switchStatus 开关状态，true 打开 false 关闭
     */
    public void executeUpdateSceneSwitchStatus(Context context, McpExecuteContextCompat mcpContext, boolean switchStatus) {
        try {
            // Only sets the switch to the requested value; no checks run and no reply is sent
            // through mcpContext, and failures are only logged.
            init(context, mcpContext, switchStatus);
            updateSceneSwitchStatus(getSceneKey(), switchStatus);
        } catch (Exception e) {
            LogUtil.warn(TAG, "executeUSS:" + e.getMessage());
        }
    }

    /**
     * 根据备注值安全处理结果
     */
    public final void safeHandleMcpResult() {
        LogUtil.debug(TAG, "safeHandleMcpResult currentStep:%s stepActionFlag = %d", currentStepCheckAction, stepActionFlag);
        try {
            // Only the close action is set by a later step (checkSceneSwitchStep); any action
            // string without a case, including the initial default, falls through to
            // handleMcpResult with the collected flag bits.
            switch (currentStepCheckAction) {
                case "STEP_CHECK_ACTION_NO_PRIVACY_POLICY":
                    LogUtil.debug(TAG, "handleNoPrivacyPolicyResult stepActionFlag:%d", stepActionFlag);
                    handleNoPrivacyPolicyResult(currentStepCheckAction, stepActionFlag);
                    break;
                case "STEP_CHECK_ACTION_SCENE_NOT_EXIST":
                    LogUtil.debug(TAG, "handleSceneNotExistResult stepActionFlag:%d", stepActionFlag);
                    handleSceneNotExistResult(currentStepCheckAction, stepActionFlag);
                    break;
                case "STEP_CHECK_ACTION_CLOSE_SCENE_SWITCH":
                    LogUtil.debug(TAG, "handleCloseSceneResult stepActionFlag:%d", stepActionFlag);
                    handleCloseSceneResult(currentStepCheckAction, stepActionFlag);
                    break;
                default:
                    LogUtil.debug(TAG, "handleMcpResult stepActionFlag:%d", stepActionFlag);
                    handleMcpResult(currentStepCheckAction, stepActionFlag);
                    break;
            }

        } catch (Exception e) {
            LogUtil.warn(TAG, "safeHandleMcpResult exception:%s", e.getMessage());
            mcpContext.onError(e.getMessage());
        }
    }

    /**
     * 获取输出的业务载体-》MCP输出的数据协议对象
     *
     * @return 具体内容
     */
    @Override
    public McpResultData getResultData() {
        return resultData;
    }

    /**
     * 获取场景名称
     *
     * @return 获取场景名称
     */
    public abstract String getSceneName();

    /**
     * 获取场景标识
     *
     * @return 场景标识
     */
    public abstract String getSceneKey();

    /**
     * 获取业务标识
     *
     * @return 获取业务标识, 用于页面展示使用
     */
    public abstract String getBusinessKey();

    /**
     * 场景查询列表
     *
     * @return 每个步骤回传Mcp响应调用
     */
    public abstract Map<Integer, String> msgContent();

    /**
     * 隐私协议检查步骤
     *
     * @return true 已同意隐私协议，可以执行
     */
    @Override
    public boolean checkPrivacyPolicyStep() {
        // A false result stops execute before any switch or card change is made.
        boolean isAgree = SceneUtils.queryPrivacyPolicyState();
        LogUtil.debug(TAG, "checkPrivacyPolicyStep isAgree:" + isAgree);
        return isAgree;
    }

    /**
     * 场景展示检查步骤
     *
     * @return true 场景存在，显示开关动作，继续执行后续流程，false 场景不存在，直接输出场景未上线
     */
    @Override
    public boolean checkSceneExistStep() {
        // Scenes that turn this check off are always treated as shown, so the chain continues.
        if (!needCheckSceneExist()) {
            return true;
        }
        boolean isExist = checkSceneSwitchDisplay();
        LogUtil.info(TAG, "checkSceneSwitchExistStep key:%s isExist:%s", getBusinessKey(), isExist);
        return isExist;
    }

    /**
     * 检查场景开关设置是否展示
     *
     * @return true 设置展示，false 设置不展示
     */
    @Override
    public boolean checkSceneSwitchDisplay() {
        return DisplayCategoriesHolder.getInstance().commandSettingDisplay(getBusinessKey());
    }

    /**
     * 卡片是否在卡片夹
     */
    @Override
    public void checkCardSetExistStep() {
        // The card set is checked only when the scene is being switched on; a close request leaves
        // it untouched and sets no bit 1.
        if (!needCheckCardSetExist()) {
            return;
        }
        // 卡片开启才需要校验
        if (switchStatus) {
            checkCardSetState();
        }
    }

    /**
     * 板卡启用动态检查
     */
    public final void checkCardSetState() {
        // If the card is already in the card set, bit 1 is set; otherwise the card is added here
        // and bit 1 stays clear, which lets the final message tell the two cases apart.
        boolean isAddLuncher = SceneUtils.queryCardSetState();
        LogUtil.debug(TAG, "checkCardSetStatus isAddLuncher:%s", isAddLuncher);
        if (isAddLuncher) {
            // 已经加入到卡片夹了，不需要主动添加
            stepActionFlag |= 1;
        } else {
            // 之前没有加入卡片夹，则执行添加动作
            SceneUtils.addCardSet();
        }
    }

    /**
     * 校验场景的开关是否经过打开，如果开关没有打开则需要打开，如果打开了则直接执行
     */
    @Override
    public void checkSceneSwitchStep() {
        // Four cases follow from the requested switchStatus and the stored state: on requested and
        // already on sets bit 2 and adds no card item; on requested but off switches it on and
        // adds a switch item; off requested switches it off if it was on, selects the close reply
        // and adds a switch item either way.
        boolean isOpen = querySceneSwitchStatus();
        LogUtil.info(TAG, "checkSceneSwitchStep key:%s switchStatus:%s isOpen:%s", getSceneKey(), switchStatus, isOpen);
        try {
            if (switchStatus) {
                if (isOpen) {
                    stepActionFlag |= 2;
                    return;
                } else {
                    updateSceneSwitchStatus(getSceneKey(), switchStatus);
                }

            } else {
                if (isOpen) {
                    updateSceneSwitchStatus(getSceneKey(), switchStatus);
                }
                // Set before makeSceneSwitchCommand, so the close reply is chosen even if building
                // the card item throws below.
                currentStepCheckAction = "STEP_CHECK_ACTION_CLOSE_SCENE_SWITCH";
            }
            // The item shows the requested state, so when the switch was turned on here bit 2
            // stays clear and the reply carries a card the user can toggle back.
            makeSceneSwitchCommand(context, getSceneName(), getSceneKey(), switchStatus);

        } catch (Exception e) {
            // Errors are swallowed so the authorization step and the reply still run; switch state
            // and flags stay as far as they got.
            LogUtil.warn(TAG, "checkSceneSwitchStep exception:%s", e.getMessage());
        }

    }

    @Override
    public boolean querySceneSwitchStatus() {
        return SceneUtils.querySwitchState(getSceneKey());
    }

    @Override
    public void updateSceneSwitchStatus(String sceneKey, boolean status) {
        SceneUtils.setSwitchStatusByKey(sceneKey, status);
    }

    /**
     * 通过开关列表更新场景开关状态
     *
     * @param list 数据列表
     */
    public void updateSceneSwitchStatusV2(List<ListTypeItem> list) {
        // Reads the field switchStatus, so init must have run before this is called.
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(list, getSceneKey());
        // Without a matching entry for getSceneKey() in the list, nothing is changed and the
        // global values are not refreshed.
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // The global values are refreshed only after the switch change has been handled.
        abilityUtils.handleSwitchStatesChange(list, switchInfoOptional.get(), switchStatus, true, false);
        // 将配置中的最新数据保存到全局变量中
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    /**
     * 校验授权结果，未授权要去做
     */
    @Override
    public void checkAuthorizationStep() {
        // Authorization is skipped for scenes that do not need it and for close requests, so a
        // close reply never carries an authorization item.
        if (!needCheckAuthorization() || !switchStatus) {
            return;
        }
        checkAuthorization();
    }

    /**
     * 动态检查授权结果
     */
    public final void checkAuthorization() {
        // With the default checkAuthStatus this is always true and sets bit 4; only subclasses
        // that override it can reach the branch that adds an authorization item to the card.
        boolean isAuthorization = checkAuthStatus();
        LogUtil.debug(TAG, "checkAuthorization isAuthorization:%s", isAuthorization);
        if (isAuthorization) {
            // 已经授权，不需要授权动作
            stepActionFlag |= 4;
        } else {
            // 未授权，则添加授权动作
            makeAuthorizationCommand(context, getSceneName(), getSceneKey(), switchStatus);
        }
    }

    /**
     * 未找到的场景
     *
     * @param action 场景标识
     * @param status 开关状态
     */
    @Override
    public void handleSceneNotExistResult(String action, int status) {
        // 先设置好结果
        setResult(true, "场景不存在");
        // The reply still reports success with setResult(true, ...), carrying the explanatory text
        // instead of an error.
        Command contentCommand = new Command("content");
        contentCommand.body.message = "YOYO为您打听到该场景正在快马加鞭优化中，优化后会重新上线，请您耐心等待！";
        addCommand(contentCommand);
        // 精简输出
        executeMcpDataBuilder.setJsonData(getResultDataString());
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }

    /**
     * 未同意隐私协议处理逻辑。
     *
     * @param action 场景标识
     * @param status 开关状态
     */
    @Override
    public void handleNoPrivacyPolicyResult(String action, int status) {
        setResult(true, "隐私协议未开启");
        Command contentCommand = new Command("content");
        contentCommand.body.message = "好的,即将为你跳转YOYO建议设置页。";
        addCommand(contentCommand);

        // The link command's intentId must match the key given to addIntentAction below, which
        // pairs the link with the intent that opens the agreement page.
        Command linkCommand = new Command("link");
        linkCommand.body.destAction.type = "intent";
        linkCommand.body.destAction.intentId = "gotoAgreement";
        addCommand(linkCommand);

        // 额外增加意图唤起使用
        Intent springIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not itself an activity.
        springIntent.setPackage(context.getPackageName());
        springIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 软件跳转的activity
        springIntent.setClassName(context.getPackageName(),
                "com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity");

        executeMcpDataBuilder.setJsonData(getResultDataString())
                .addIntentAction("gotoAgreement", springIntent);

        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }

    /**
     * 关闭场景处理逻辑。
     *
     * @param action 场景标识
     * @param status 开关状态
     */
    @Override
    public void handleCloseSceneResult(String action, int status) {
        // Any switch card item added by checkSceneSwitchStep is already in resultData, so it is
        // sent along with this text.
        setResult(true, "关闭场景");
        Command contentCommand = new Command("content");
        contentCommand.body.message = "好的,已经为你关闭该场景。";
        addCommand(contentCommand);
        executeMcpDataBuilder.setJsonData(getResultDataString());
        // 发送完全部命令后再输出结果
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }

    /**
     * 以最终检查整理后的输出做结果
     *
     * @param action 动作
     * @param status 状态标识
     */
    @Override
    public void handleMcpResult(String action, int status) {
        // 先设置好结果
        setResult(true, getSceneName());
        // The result message is the scene name, and the text is looked up by the combined flag
        // bits, for example 1 + 2 + 4 = 7 when the card was already in the card set, the switch
        // was already on and authorization passed, or 4 when the card was just added and the
        // switch just opened.
        Command contentCommand = new Command("content");
        // Map.get returns null for a flag value with no entry, which leaves the message null.
        contentCommand.body.message = msgContent().get(status);
        addCommand(contentCommand);
        // 精简输出
        executeMcpDataBuilder.setJsonData(getResultDataString());
        // 发送完全部命令后再输出结果
        mcpContext.onSuccess(executeMcpDataBuilder.build());
    }

}
