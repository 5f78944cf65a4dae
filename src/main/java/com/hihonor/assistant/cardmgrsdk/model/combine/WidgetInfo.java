package com.hihonor.assistant.cardmgrsdk.model.combine;

public class WidgetInfo {
}
