/*
 * Single entry point that takes a named command with a Bundle and returns a Bundle.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;

public interface ICardCommand extends ICardInterface {
    Bundle onCommand(String command, Bundle bundle);
}
