package com.dorbebex.vieweffect.hnfusioneffect;

/**
 * Navigation-point effect: selected and unselected balls that melt together when close, drawn as a shader
 * over a host view.
 */
public interface INaviPointEffect {
    void draw();

    int createDot(float x, float y, float selectRadius, float unselectRadius, String tag);

    void setSelectedColor(int color, float radius);

    void setSelectedColorByTag(int color, float radius, String tag);

    void setUnselectedColor(int color, float radius);

    boolean updateMinorBallPosition(float x, float y, int index);

    boolean updateMinorBallPosition(float x, float y, String tag);

    void removeAllBall();

    boolean removeMinorBall(int index);

    boolean removeMinorBall(String tag);

    void recoverMinorBallAnimation();

    void closeMinorBallAnimation();

    void setShouldRTL(boolean shouldRTL);

    void cancel();

    void restart();
}
