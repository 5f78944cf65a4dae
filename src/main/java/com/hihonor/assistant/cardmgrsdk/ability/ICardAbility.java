package com.hihonor.assistant.cardmgrsdk.ability;

public interface ICardAbility {
}
