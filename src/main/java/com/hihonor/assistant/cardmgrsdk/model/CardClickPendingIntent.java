package com.hihonor.assistant.cardmgrsdk.model;

public class CardClickPendingIntent {
}
