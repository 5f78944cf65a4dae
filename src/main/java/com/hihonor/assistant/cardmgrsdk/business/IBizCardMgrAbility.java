package com.hihonor.assistant.cardmgrsdk.business;

public interface IBizCardMgrAbility {
}
