package com.hihonor.assistant.cardmgrsdk.model;

public class CardDisplayRequestMultiArgs extends CardDisplayRequestArg {
}
