package com.hihonor.assistant.cardmgrsdk.config.model;

public class LimitChildConfigItem {
}
