package com.hihonor.assistant.cardmgrsdk;

public class CardMgrSdkConst {
}
