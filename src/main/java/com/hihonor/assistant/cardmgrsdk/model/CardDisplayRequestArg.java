package com.hihonor.assistant.cardmgrsdk.model;

public class CardDisplayRequestArg {
}
