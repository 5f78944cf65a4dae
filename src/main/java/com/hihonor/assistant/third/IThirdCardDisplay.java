package com.hihonor.assistant.third;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.ICardInterface;

/**
 * 三方卡片需要实现IThirdCardDisplay接口
 */
public interface IThirdCardDisplay extends ICardInterface {
    /**
     * 根据业务名称，获取高级业务信息
     *
     * @param businessType
     * @return 符合要求的业务信息
     *         若{@link Bundle } 携带以下字段：
     *         {@link Const#RESULT_KEY_IS_RUN_IN_PROCESS }: 返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_IS_ERROR}：返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_ERROR_MESSAGE}：详情参考{@link  com.hihonor.assistant.cardmgrsdk.common.ERROR }
     *         {@link Const#RESULT_KEY_ERROR_CODE }: 0 代表成功
     *         {@link BusinessModelWrapper }: 高级业务信息
     *         {@link CardModelWrapper }: 卡片信息列表
     */
    Bundle queryBusinessInfo(String businessType);

    /**
     * 对卡片原子能力的数据描述（卡片对应的Java bean）， 仅用做返回数据的模板，无需填写业务数据
     *
     * @param cardId
     * @return 根据卡片唯一标识，获取卡片原子能力的数据描述（卡片对应的Java bean）
     *         若{@link Bundle }携带以下字段：
     *         {@link Const#RESULT_KEY_IS_RUN_IN_PROCESS }: 返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_IS_ERROR}：返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_ERROR_MESSAGE}：详情参考{@link  com.hihonor.assistant.cardmgrsdk.common.ERROR }
     *         {@link Const#RESULT_KEY_ERROR_CODE }: 0 代表成功
     *         {@link CardModelWrapper }: 卡片实体
     */
    Bundle queryCardInfo(String cardId);

    /**
     * 对三方卡片取消展示请求
     *
     * @param business 三方卡片业务
     * @return 若{@link Bundle }携带以下字段：
     *         {@link Const#RESULT_KEY_IS_RUN_IN_PROCESS }: 返回true，忽略其他信息，结束卡片处理
     */
    Bundle notifyShowCardAblity(String business);

    /**
     * 当前处于某高级驾驶模式下，以业务的角度返回可支持展示的卡片列表，仅用做模板，无需填写业务数据
     *
     * @param businessType
     * @return 将符合业务条件的卡片列表信息
     *         {@link Bundle }携带以下字段：
     *         {@link Const#RESULT_KEY_PARTNER_BEAN_LIST }: ARTICLE 返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_IS_RUN_IN_PROCESS }: 返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_IS_ERROR}：返回true，忽略其他信息，结束卡片处理
     *         {@link Const#RESULT_KEY_ERROR_MESSAGE}：详情参考{@link  com.hihonor.assistant.cardmgrsdk.common.ERROR }
     *         {@link Const#RESULT_KEY_ERROR_CODE }: 0 代表成功
     *         {@link Const#RESULT_KEY_PARTNER_ID }:ARTICLE 返回
     *         {@link Const#RESULT_KEY_PARTNER_TYPE }:ARTICLE 返回
     *         {@link CardModelWrapper }: 卡片实体列表
     */
    Bundle queryCardInfoList(String businessType);

    /**
     * 请求三方数据
     *
     * @param displayRequestArg
     * @return 随业务信息变更主动上报展示
     *         单个元素为{@link com.hihonor.assistant.cardmgrsdk.sdk.ResultKeyHelper }的{@link Bundle}对象：
     *         1. 当需要直接刷新某个卡片时，需要包含以下字段：
     *         {@link CardModelWrapper } ：必填项、外部应用需要填写返回的数据          | String
     *         {@link Const#RESULT_KEY_REFRESH_CARD_TYPE } ：必填项、要刷新卡片的类型          | String
     *         {@link Const#RESULT_KEY_REFRESH_CARD_ID } ：必填项、要刷新卡片的ID            | String
     *         {@link Const#RESULT_KEY_REFRESH_CARD_SUIT_ALL}:选填项、标志要刷新/关闭的卡片 | Boolean
     */
    Bundle onDisplayCard(Bundle displayRequestArg);

    /**
     * 业务信息展示上报
     *
     * @param displayRequestArgList
     * @return 由上层主动调用，告知业务信息变更
     * {@link Bundle }携带以下字段：
     * {@link Const#RESULT_KEY_IS_RUN_IN_PROCESS }: 返回true，忽略其他信息，结束卡片处理
     * {@link Const#RESULT_KEY_IS_ERROR}：返回true，忽略其他信息，结束卡片处理
     * {@link Const#RESULT_KEY_ERROR_MESSAGE}：详情参考{@link  com.hihonor.assistant.cardmgrsdk.common.ERROR }
     * {@link Const#RESULT_KEY_ERROR_CODE }: 0 代表成功
     */
    Bundle onDisplayCardList(Bundle displayRequestArgList);

    /**
     * @param cardId
     * @param beanId
     * @param requestType
     * @param callBackTag
     * @param cardListLimit
     * @return 查询卡片信息
     */
    Cursor queryCardsInfo(String cardId,
                          @Nullable String[] beanId,
                          @Nullable String requestType,
                          @Nullable String[] callBackTag,
                          @Nullable String cardListLimit);
}
