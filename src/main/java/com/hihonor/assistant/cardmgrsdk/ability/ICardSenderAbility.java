package com.hihonor.assistant.cardmgrsdk.ability;

public interface ICardSenderAbility<T, R> extends ICardAbility {
}
