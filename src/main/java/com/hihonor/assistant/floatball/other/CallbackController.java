package com.hihonor.assistant.floatball.other;

public interface CallbackController<T> {
}
