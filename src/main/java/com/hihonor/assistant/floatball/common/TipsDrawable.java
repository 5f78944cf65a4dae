package com.hihonor.assistant.floatball.common;

public class TipsDrawable {
}
