package com.hihonor.assistant.filltable.business.view;

/**
 * interface for float view
 *
 */
public interface IFloatView {
    /**
     * show floatView
     */
    void show();

    /**
     * show floatView at (sx,sy) start position
     *
     * @param sx x start position
     * @param sy y start position
     */
    void show(int sx, int sy);

    /**
     * show floatView at (sx,sy) start position with the given size
     *
     * @param sx x start position
     * @param sy y start position
     * @param w width
     * @param h height
     */
    void show(int sx, int sy, int w, int h);

    /**
     * show floatView at (dx,dy)
     *
     * @param dx x
     * @param dy y
     */
    void showDx(int dx, int dy);

    /**
     * dismiss floatView
     */
    void dismiss();
}
