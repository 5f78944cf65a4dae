package com.hihonor.uikit.hwadvancedcardview.utils.hwadvancedcard;

import android.view.View;

/** Stand-in for the device maker's UI-kit interface HwAdvancedCardBuilder: builds the header, content and footer views of an HwAdvancedCard. */
public interface HwAdvancedCardBuilder {
    View buildHeader();

    View buildContent();

    View buildFooter();
}
