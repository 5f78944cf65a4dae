package com.hihonor.assistant.cardmgrsdk.model;

public class RemoteViewsDescriptor {
}
