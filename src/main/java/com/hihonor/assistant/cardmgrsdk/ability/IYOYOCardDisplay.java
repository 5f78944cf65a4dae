package com.hihonor.assistant.cardmgrsdk.ability;

public interface IYOYOCardDisplay extends ICardAbility {
}
