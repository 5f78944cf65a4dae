package com.hihonor.assistant.birthday.view.avatar;

import android.graphics.drawable.Drawable;

/**
 * TileDrawable class
 */
public abstract class TileDrawable extends Drawable {
    /**
     * set if the avatar should be circular
     *
     * @param isCircular boolean value to set if the avatar should be circular
     */
    public abstract void setIsCircular(boolean isCircular);

    /**
     * set if need pure color for letter tile
     *
     * @param isPure boolean value to set if the letter tile should use a pure color
     */
    public abstract void setIsPure(boolean isPure);

    /**
     * set the scale for drawing the drawable
     *
     * @param scale a float number for scale
     */
    public abstract void setScale(float scale);

    /**
     * set the offset of drawn letter tile to caption vertically
     *
     * @param offset a float value for the offset of drawable to the caption this value sets the
     * offset as the percentage the drawn tile's height
     *
     */
    public abstract void setOffset(float offset);

    /**
     * set the detailed information of the contact
     *
     * @param displayName the string of contact name for setting the letter tile with letters
     * @param identifier the string of identifier.
     */
    public abstract void setContactDetails(String displayName, String identifier);
}
