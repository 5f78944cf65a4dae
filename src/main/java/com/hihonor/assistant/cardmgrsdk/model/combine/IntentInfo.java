package com.hihonor.assistant.cardmgrsdk.model.combine;

public class IntentInfo {
}
