package com.cr.trainsdk.model.state;

import com.cr.trainsdk.model.TicketInfo;

import java.util.Optional;

/**
 * 状态变化触发器
 */
public interface StateTrigger {
    /**
     * 当前状态触发器
     * @param ticketInfo 车票信息
     * @return 当前状态，需要判断 Optional 是否有值
     */
    Optional<UserTrainState> trigger(TicketInfo ticketInfo,long estTime);
}
