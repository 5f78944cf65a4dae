/*
 * Keeps two groups of dots for a navigation indicator and draws them with a runtime shader applied
 * as a RenderEffect on the host view, on API 33 and above. There are up to 20 unselected "minor"
 * dots and up to 2 selected "main" dots. createDot, the setters and the update/remove methods keep
 * three things in step: the Ball lists, the flat position arrays and a tag-to-index map. draw then
 * takes a snapshot of that state, derives the nearest and second-nearest distances and a
 * direction, and uploads everything as uniforms. Minor dots use indices 0..19 and main dots use
 * 20..21, so a single int or tag can address either group.
 */
package com.dorbebex.vieweffect.hnfusioneffect;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.dorbebex.vieweffect.common.ShaderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class NaviPointEffect implements INaviPointEffect {
    public static final String TAG = "NaviPointEffect";
    /**
     * Also serves as the index offset for main dots: main slot n is addressed as
     * MAX_MINOR_BALL_COUNT + n, which puts main dots at 20 and 21.
     */
    public static final int MAX_MINOR_BALL_COUNT = 20;
    public static final int MAX_MAIN_BALL_COUNT = 2;
    /**
     * createDot compares this with the part of a tag before the first underscore, so "current_0"
     * creates a main dot and any other prefix creates a minor dot.
     */
    public static final String SELECTED_BALL_TAG = "current";
    /**
     * Weak, so the view is not kept alive by the effect; draw re-reads get() each time and returns
     * if the view is gone.
     */
    private final WeakReference<View> mHostView;
    private final String mShaderString;
    private final List<Ball> mMinorBallList;
    private final List<Ball> mMainBallList;
    /**
     * Interleaved x,y pairs: dot i sits at [2i] and [2i+1]. The whole array is uploaded, and
     * mCurrentMinorNum tells the shader how many leading pairs are live.
     */
    private final float[] mMinorPos; //最多20个
    private final float[] mMainPos; //最多2个
    private RuntimeShader mNaviPointShader;
    private float mUnselectRadius;
    private Color mUnselectedColor;
    private Color mSelectedColor1;
    private Color mSelectedColor2;
    private float mSelectRadius1;
    private float mSelectRadius2;
    private float mSecondMinDist;
    /**
     * Set by getCurrentToUnSelectedMinDistance to -1, 0 or 1. It is the sign of the nearest minor
     * dot's coordinate minus the first main dot's coordinate, on the axis picked by mOrientation.
     */
    private float mDirect;
    /**
     * Also used as the offset into an x,y pair: 0 picks x and 1 picks y.
     */
    private int mOrientation; // 水平0垂直1
    private int mCurrentMainNum;
    private int mCurrentMinorNum;
    /**
     * Replaced by recoverMinorBallAnimation and zeroed by closeMinorBallAnimation; uploaded as uK
     * on every draw.
     */
    private float mK = 0.0001F;
    private boolean mShouldRtlLayout;
    /**
     * Maps each tag to its combined index (0..19 for minor, 20..21 for main); remove methods
     * rebuild it after entries shift.
     */
    private final Map<String, Integer> mTagIndexMap;
    private boolean mRefresh;

    public NaviPointEffect(View view) {
        mHostView = new WeakReference<>(view);
        // Only the source text is read here; it is compiled lazily by initShader on the first
        // draw.
        mShaderString = ShaderUtils.readText(view.getContext(), 0x7f100011);
        mMinorBallList = new ArrayList<>();
        mMainBallList = new ArrayList<>();
        mMinorPos = new float[40]; //20个球，一个球2个值
        mMainPos = new float[4]; // 2个球，一个球2个值
        mTagIndexMap = new HashMap<>();
        mRefresh = true;
    }

    /**
     * Leaves mNaviPointShader null below API 33, and draw's null check then skips rendering.
     */
    private void initShader() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        mNaviPointShader = new RuntimeShader(mShaderString);
    }

    @Override
    public void draw() {
        int sdkVersion = Build.VERSION.SDK_INT;
        int androidTVersion = 33;
        if (sdkVersion < androidTVersion) {
            Log.e(TAG, "draw: sdk version: " + sdkVersion + ", minimum version: " + androidTVersion);
            return;
        }
        if (mHostView == null || mHostView.get() == null) {
            Log.e(TAG, "mHostView or mHostView.get() is null");
            return;
        }
        if (mNaviPointShader == null) {
            initShader();
        }
        // Runs before uploading because it also refreshes mSecondMinDist and mDirect, which are
        // sent as uSDist and uDirect.
        float currentToUnSelectedMinDistance = getCurrentToUnSelectedMinDistance();
        if (mNaviPointShader == null || mHostView.get() == null) {
            return;
        }
        // 获取视图的宽度和高度
        int width = mHostView.get().getWidth();
        int height = mHostView.get().getHeight();
        // Passed to the shader as a float of +1 or -1 rather than as a boolean.
        int shouldRTLInt = mShouldRtlLayout ? 1 : -1;

        // 提取并初始化颜色和半径
        float selectRadius1 = 0;
        float selectRadius2 = 0;
        Color selectedColor1 = Color.valueOf(0xFFFFFF);
        Color selectedColor2 = Color.valueOf(0xFFFFFF);

        // Copies the list so the radius and color choices below read one consistent snapshot.
        List<Ball> mainBalls = mMainBallList != null ? new ArrayList<>(mMainBallList) : new ArrayList<>();
        // With a single main dot, both selected uniform slots get its radius and color.
        if (mainBalls.size() == 1 && mainBalls.get(0) != null) {
            Ball ball = mainBalls.get(0);
            selectRadius1 = ball.radius;
            selectedColor1 = ball.color;
            selectedColor2 = selectedColor1;
            selectRadius2 = selectRadius1;
        }

        // With two main dots, slot 1 comes from list index 0 and slot 2 from list index 1; any
        // other count keeps the defaults above.
        if (mainBalls.size() == 2 && mainBalls.get(0) != null && mainBalls.get(1) != null) {
            Ball ball1 = mainBalls.get(0);
            Ball ball2 = mainBalls.get(1);
            selectRadius1 = ball1.radius;
            selectRadius2 = ball2.radius;
            selectedColor1 = ball1.color;
            selectedColor2 = ball2.color;
        }

        // 初始化未选中颜色
        Color unselectedColor = Color.valueOf(0xFFFFFF);
        if (mUnselectedColor != null) {
            unselectedColor = mUnselectedColor;
        }

        // 设置 Shader uniform 变量
        mNaviPointShader.setFloatUniform("uResolution", width, height);
        mNaviPointShader.setFloatUniform("uSelectRadius1", selectRadius1);
        mNaviPointShader.setFloatUniform("uSelectRadius2", selectRadius2);
        mNaviPointShader.setFloatUniform("uUnselectRadius", mUnselectRadius);
        mNaviPointShader.setFloatUniform("uSelectedColor1", selectedColor1.red(), selectedColor1.green(), selectedColor1.blue(), selectedColor1.alpha());
        mNaviPointShader.setFloatUniform("uSelectedColor2", selectedColor2.red(), selectedColor2.green(), selectedColor2.blue(), selectedColor2.alpha());
        mNaviPointShader.setFloatUniform("uUnselectedColor", unselectedColor.red(), unselectedColor.green(), unselectedColor.blue(), unselectedColor.alpha());
        // The full 40-float array goes up, stale slots included; the count uniform on the next
        // line bounds it.
        mNaviPointShader.setFloatUniform("uUnselectedPos", mMinorPos);
        mNaviPointShader.setIntUniform("uUnselectedNum", mCurrentMinorNum);
        mNaviPointShader.setFloatUniform("uSelectedPos", mMainPos);
        mNaviPointShader.setIntUniform("uSelectedNum", mCurrentMainNum);
        mNaviPointShader.setFloatUniform("uShouldRTL", shouldRTLInt);
        mNaviPointShader.setFloatUniform("uK", mK);
        mNaviPointShader.setFloatUniform("uDist", currentToUnSelectedMinDistance);
        mNaviPointShader.setFloatUniform("uSDist", mSecondMinDist);
        mNaviPointShader.setFloatUniform("uDirect", mDirect);
        mNaviPointShader.setFloatUniform("uOri", mOrientation);

        // 创建渲染效果并应用到视图
        RenderEffect effect = RenderEffect.createRuntimeShaderEffect(mNaviPointShader, "uContent");
        mHostView.get().setRenderEffect(effect);
    }


    /**
     * Measures from the first main dot (mMainPos[0], mMainPos[1]) to each live minor dot and
     * returns the smallest distance. A two-element max-heap holds the two smallest distances seen,
     * so its head is the second smallest. Example: distances 5, 3, 8 take the heap from {MAX,MAX}
     * to {MAX,5}, then to {5,3}, and 8 is rejected; the result is 3, with mSecondMinDist = 5. With
     * no minor dots the result is MAX_VALUE and mDirect is 0. With one dot, mSecondMinDist stays
     * MAX_VALUE.
     */
    private float getCurrentToUnSelectedMinDistance() {
        float tmpMinDist = Float.MAX_VALUE;
        mSecondMinDist = Float.MAX_VALUE;
        mDirect = 0;
        if (mMainPos == null || mMinorPos == null) {
            Log.e(TAG, "mMainPos or mMinorPos is null");
            return Float.MAX_VALUE;
        }
        // Guards the reads below against counts that exceed the arrays' capacity.
        if (mMainPos.length < mCurrentMainNum * 2 || mMinorPos.length < mCurrentMinorNum * 2) {
            Log.e(TAG, "mMainPos or mMinorPos length is not enough");
            return Float.MAX_VALUE;
        }
        PriorityQueue<Float> maxHeap = new PriorityQueue<>(2, Collections.reverseOrder());
        maxHeap.offer(Float.MAX_VALUE);
        maxHeap.offer(mSecondMinDist);
        Float pollItem = maxHeap.peek();
        for (int i = 0; i < mCurrentMinorNum; i++) {
            float tmpDistance = calculateDistanceBetweenCenter(mMainPos[0], mMainPos[1], mMinorPos[i * 2], mMinorPos[i * 2 + 1]);
            if (tmpDistance < tmpMinDist) {
                tmpMinDist = tmpDistance;
                // Only updated on a strictly smaller distance, so when two dots tie, the earlier
                // dot decides the direction.
                if (mMinorPos[i * 2 + mOrientation] < mMainPos[mOrientation]) {
                    mDirect = -1;
                } else if (mMinorPos[i * 2 + mOrientation] == mMainPos[mOrientation]) {
                    mDirect = 0;
                } else {
                    mDirect = 1;
                }
            }
            // Evicts the larger of the two kept distances when a smaller one arrives.
            if (pollItem != null && tmpDistance < pollItem) {
                maxHeap.poll();
                maxHeap.offer(tmpDistance);
            }
            pollItem = maxHeap.peek();
        }
        if (pollItem != null) {
            mSecondMinDist = pollItem;
        }
        return tmpMinDist;
    }

    @Override
    public int createDot(float count, float tempA, float selectRadius, float unselectRadius, String tag) {
        if (tag == null || tag.isEmpty()) {
            Log.e(TAG, "createDot failed: tag is null or empty");
            return -1;
        }
        int index;
        String[] tagArr = tag.split("_");
        // Reachable with tags made only of underscores, such as "_", because split drops trailing
        // empty strings and returns an empty array.
        if (tagArr.length == 0) {
            Log.e(TAG, "createDot failed: invalid tag format");
            return -1;
        }
        String level = tagArr[0];
        Ball ball;
        if (SELECTED_BALL_TAG.equals(level)) {
            if (mMainBallList.size() >= MAX_MAIN_BALL_COUNT) {
                Log.e(TAG, "createDot failed, max selected ball count reached");
                return -1;
            }
            int size = mMainBallList.size();
            // The first and second main dots set mSelectRadius1 and mSelectRadius2 respectively;
            // recoverMinorBallAnimation reads these fields.
            if (size == 0) {
                mSelectRadius1 = selectRadius;
                Log.i(TAG, "mSelectRadius1, radius: " + mSelectRadius1);
            }
            if (size == 1) {
                mSelectRadius2 = selectRadius;
                Log.i(TAG, "mSelectRadius2, radius: " + mSelectRadius2);
            }
            // Takes whatever mSelectedColor1 holds now; setSelectedColor or setSelectedColorByTag
            // can replace it later.
            ball = new Ball(tag, new PointF(count, tempA), selectRadius, mSelectedColor1);
            mMainBallList.add(ball);
            mCurrentMainNum = mMainBallList.size();
            // The new dot goes into the next free pair, which is size before the add.
            mMainPos[size * 2] = count;
            mMainPos[size * 2 + 1] = tempA;
            index = MAX_MINOR_BALL_COUNT + size;
            mTagIndexMap.put(tag, index);
        } else {
            if (mMinorBallList.size() >= MAX_MINOR_BALL_COUNT) {
                Log.e(TAG, "createDot failed, max unselected ball count reached");
                return -1;
            }
            // Every minor dot shares this one field, so the last call's radius is what draw
            // uploads for all of them.
            mUnselectRadius = unselectRadius;
            Log.i(TAG, "mUnselectRadius, radius: " + mUnselectRadius);
            ball = new Ball(tag, new PointF(count, tempA), mUnselectRadius, mUnselectedColor);
            mMinorBallList.add(ball);
            mCurrentMinorNum = mMinorBallList.size();
            index = mMinorBallList.size() - 1;
            mMinorPos[index * 2] = count;
            mMinorPos[index * 2 + 1] = tempA;
            mTagIndexMap.put(tag, index);
        }
        return index;
    }

    @Override
    public void setSelectedColor(int color, float radius) {
        mSelectedColor1 = Color.valueOf(color);
        mSelectRadius1 = radius;
        mSelectedColor2 = Color.valueOf(color);
        mSelectRadius2 = radius;
        if (mMainBallList == null) {
            Log.e(TAG, "mMainBallList is null");
            return;
        }
        for (int i = 0; i < mMainBallList.size(); i++) {
            if (mMainBallList.get(i) != null) {
                mMainBallList.get(i).color = Color.valueOf(color);
                mMainBallList.get(i).radius = radius;
            }
        }
    }

    @Override
    public void setSelectedColorByTag(int color, float radius, String tag) {
        if (mMainBallList == null) {
            return;
        }
        if (mTagIndexMap == null) {
            return;
        }
        if (!mTagIndexMap.containsKey(tag)) {
            return;
        }
        Integer index = mTagIndexMap.get(tag);
        // Accepts only indices of live main dots (20 up to 20 + mCurrentMainNum - 1); tags of
        // minor dots are ignored.
        if (index == null || index < MAX_MINOR_BALL_COUNT || index >= MAX_MINOR_BALL_COUNT + mCurrentMainNum) {
            return;
        }
        index -= MAX_MINOR_BALL_COUNT;
        if (mMainBallList.get(index) != null) {
            mMainBallList.get(index).color = Color.valueOf(color);
            mMainBallList.get(index).radius = radius;
        }
    }

    @Override
    public void setUnselectedColor(int color, float radius) {
        // Only the fields change; draw uses them directly for every minor dot, regardless of each
        // Ball's own color.
        mUnselectedColor = Color.valueOf(color);
        mUnselectRadius = radius;
    }

    @Override
    public boolean updateMinorBallPosition(float x, float y, int index) {
        if (index < 0 || index >= MAX_MINOR_BALL_COUNT + MAX_MAIN_BALL_COUNT) {
            Log.e(TAG, "updateMinorBallPosition, index out of range");
            return false;
        }
        // Checked first; since the minor list holds at most 20 entries, indices of 20 and above
        // always fall through to the main branch.
        if (mMinorBallList != null && index < mMinorBallList.size() && mMinorBallList.get(index) != null) {
            mMinorBallList.get(index).position = new PointF(x, y);
            mMinorPos[index * 2] = x;
            mMinorPos[index * 2 + 1] = y;
            return true;
        }
        if (mMainBallList != null && index >= MAX_MINOR_BALL_COUNT && index < MAX_MINOR_BALL_COUNT + mMainBallList.size()) {
            int mainIndex = index - MAX_MINOR_BALL_COUNT;
            if (mMainBallList.get(mainIndex) != null) {
                // An unchanged position returns early so that mOrientation is not re-inferred.
                if (mMainPos[mainIndex * 2] == x && mMainPos[mainIndex * 2 + 1] == y) {
                    return true;
                }
                mMainBallList.get(mainIndex).position = new PointF(x, y);
                // Orientation is inferred from the move itself. Example: moving from (10,50) to
                // (30,50) keeps y, giving horizontal (0). A move that changes both x and y keeps
                // the previous value.
                if (mMainPos[mainIndex * 2 + 1] - y == 0) {
                    mOrientation = 0;
                } else if (mMainPos[mainIndex * 2] - x == 0) {
                    mOrientation = 1;
                }
                // Written only after the comparisons above, since they need the old coordinates.
                mMainPos[mainIndex * 2] = x;
                mMainPos[mainIndex * 2 + 1] = y;
                return true;
            }
        }
        Log.e(TAG, "updateMinorBallPosition failed, ball not found");
        return false;
    }

    @Override
    public boolean updateMinorBallPosition(float x, float y, String tag) {
        if (mTagIndexMap == null) {
            Log.e(TAG, "updateMinorBallPosition failed, mTagIndexMap is null");
            return false;
        }
        if (!mTagIndexMap.containsKey(tag)) {
            Log.e(TAG, "updateMinorBallPosition failed, tag not exist");
            return false;
        }
        Integer index = mTagIndexMap.get(tag);
        if (index == null) {
            // Drops a map entry whose value is null so that later lookups fail fast.
            mTagIndexMap.remove(tag);
            Log.e(TAG, "updateMinorBallPosition failed, tag's index is null");
            return false;
        }
        return updateMinorBallPosition(x, y, index);
    }

    @Override
    public void removeAllBall() {
        if (mMinorBallList != null) {
            mMinorBallList.clear();
        }
        if (mMainBallList != null) {
            mMainBallList.clear();
        }
        if (mTagIndexMap != null) {
            mTagIndexMap.clear();
        }
        // The position arrays keep their old values; the zero counts limit what draw sends as
        // live, and createDot refills slots from 0.
        mCurrentMinorNum = 0;
        mCurrentMainNum = 0;
        Log.i(TAG, "removeAllBall");
    }

    @Override
    public boolean removeMinorBall(int index) {
        if (index >= 0 && index < MAX_MINOR_BALL_COUNT + MAX_MAIN_BALL_COUNT) {
            if (mMinorBallList != null && index < mMinorBallList.size() && mMinorBallList.get(index) != null) {
                // List removal shifts later dots down. The loop then rewrites their position pairs
                // and tag indices from Ball.position, so the arrays and map match the list.
                // Example: removing index 1 from [a,b,c] moves c's pair and tag to index 1.
                Ball removed = mMinorBallList.remove(index);
                mTagIndexMap.remove(removed.tag);
                mCurrentMinorNum = mMinorBallList.size();
                for (int i = 0; i < mMinorBallList.size(); i++) {
                    mMinorPos[i * 2] = mMinorBallList.get(i).position.x;
                    mMinorPos[i * 2 + 1] = mMinorBallList.get(i).position.y;
                    mTagIndexMap.put(mMinorBallList.get(i).tag, i);
                }
                Log.i(TAG, "removeMinorBall index = " + index);
                return true;
            }
            if (mMainBallList != null && index >= 20 && index < MAX_MINOR_BALL_COUNT + mMainBallList.size()) {
                int mainIndex = index - MAX_MINOR_BALL_COUNT;
                if (mMainBallList.get(mainIndex) != null) {
                    Ball removed = mMainBallList.remove(mainIndex);
                    mTagIndexMap.remove(removed.tag);
                    mCurrentMainNum = mMainBallList.size();
                    for (int i = 0; i < mMainBallList.size(); i++) {
                        mMainPos[i * 2] = mMainBallList.get(i).position.x;
                        mMainPos[i * 2 + 1] = mMainBallList.get(i).position.y;
                        // Main tags are re-mapped with the same +20 offset that createDot used.
                        mTagIndexMap.put(mMainBallList.get(i).tag, i + 20);
                    }
                }
                Log.i(TAG, "removeMinorBall index = " + index);
                return true;
            }
        } else {
            Log.e(TAG, "removeMinorBall, index out of range");
            return false;
        }
        // Reached when the index is in range but no dot exists there.
        return false;
    }

    @Override
    public boolean removeMinorBall(String tag) {
        if (mTagIndexMap == null || !mTagIndexMap.containsKey(tag)) {
            Log.e(TAG, "removeMinorBall failed, tag not exist");
            return false;
        }
        Integer index = mTagIndexMap.get(tag);
        if (index == null) {
            mTagIndexMap.remove(tag);
            Log.e(TAG, "removeMinorBall failed, tag's index is null");
            return false;
        }
        // Delegates, so a tag resolves to whichever group its stored index falls in.
        return removeMinorBall(index);
    }

    @Override
    public void recoverMinorBallAnimation() {
        // Scales from the smallest of the three radii: min × 0.08 / 12.5, which is min × 0.0064.
        // Example: radii 12, 12 and 5 give 5 × 0.0064 = 0.032. setSelectedColorByTag does not
        // update the radius fields read here.
        mK = Math.min(Math.min(mSelectRadius1, mSelectRadius2), mUnselectRadius) * 0.08F / 12.5F;
        Log.i(TAG, "recoverMinorBallAnimation, mK: " + mK);
    }

    @Override
    public void closeMinorBallAnimation() {
        mK = 0;
        Log.i(TAG, "closeMinorBallAnimation, mK: " + mK);
    }

    /**
     * Euclidean distance between two centres, built from calculateLength and lengthSquared.
     */
    private float calculateDistanceBetweenCenter(float x1, float y1, float x2, float y2) {
        return calculateLength(x1 - x2, y1 - y2);
    }

    private float calculateLength(float x, float y) {
        return (float) Math.sqrt(lengthSquared(x, y));
    }

    @Override
    public void setShouldRTL(boolean shouldRTL) {
        mShouldRtlLayout = shouldRTL;
        Log.i(TAG, "setShouldRTL, mShouldRtlLayout: " + mShouldRtlLayout);
    }

    private float lengthSquared(float x, float y) {
        return (x * x) + (y * y);
    }

    @Override
    public void cancel() {
        // Only flips mRefresh; cancel and restart each return early when the flag already has the
        // target value.
        if (!mRefresh) {
            return;
        }
        mRefresh = false;
    }

    @Override
    public void restart() {
        if (mRefresh) {
            return;
        }
        mRefresh = true;
    }


    /**
     * Mutable per-dot record. position must match the flat arrays, because removeMinorBall
     * rebuilds the arrays from it.
     */
    public static class Ball {
        public String tag;
        public PointF position;
        public float radius;
        public Color color;
        public Ball(String tag, PointF position, float radius, Color color) {
            this.tag = tag;
            this.position = position;
            this.radius = radius;
            this.color = color;
        }
    }
}
