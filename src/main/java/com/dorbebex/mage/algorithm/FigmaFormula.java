/*
 * Computes the shape values of a smoothed rounded corner from a radius, a smoothness and a box
 * size, storing every result in public fields. calculate fills them, printInfo logs them, and the
 * two ratio setters change the cap on p for later calls.
 */
package com.dorbebex.mage.algorithm;

import android.util.Log;

/**
 * Figma 公式
 */
public class FigmaFormula {
    /**
     * Static, so the welcome line is logged once for all instances in the process.
     */
    private static boolean hasPrintInfo = false;
    private final String TAG = "FigmaFormula";
    public FigmaFormula() {
        if (!hasPrintInfo) {
            hasPrintInfo = true;
            Log.i("MAGE", "Welcome to use MAGEAlgorithm Rounder Corner Formula \nApi Version:" + VERSION + "\n");
        }
    }

    /** 版本号 */
    public final int VERSION = 20250526;

    /**
      * Figma 参数表
      * */
    public float radius;
    public float smoothness;
    public float p;

    public float alphaInDeg;
    public float betaInDeg ;
    public float thetaInDeg ;

    public float l ;

    public float a;
    public float b;
    public float d;
    public float c;

    /** 常量 */
    final float DEFAULT_RATIO = 0.6545454f;
    private float goldenRatio = DEFAULT_RATIO;



    private double DEG_TO_RAD(float degree) {
        return Math.toRadians(degree);
    }

    /**
     * Example: radius 20, smoothness 0.6, box 100x200 gives radius 20, p = min(65.45, 32) = 32,
     * alpha 27, beta 36, theta 27, l ≈ 8.740, c ≈ 4.278, d ≈ 2.180, b ≈ 5.601, a ≈ 11.201.
     */
    public void calculate(float srcRadius, float smoothness, float width, float height) {
        this.smoothness = smoothness;

        float minEdge = Math.min(width, height);
        // Radius is clamped to half the shorter edge.
        radius = Math.min(srcRadius, minEdge / 2);
        p = Math.min(minEdge * goldenRatio, radius * (1 + smoothness));

        alphaInDeg = 45 * smoothness;
        betaInDeg = 90 * (1 - smoothness);
        float t = (90 - betaInDeg) / 2;
        thetaInDeg = t;

        float tanAlpha = (float) Math.tan(DEG_TO_RAD(alphaInDeg));
        l = (float)(radius * Math.sin(DEG_TO_RAD(betaInDeg / 2)) * Math.sqrt(2));
        c = (float)((float)(radius * Math.tan(DEG_TO_RAD(t / 2)))
                * Math.cos(DEG_TO_RAD(alphaInDeg)));
        d = tanAlpha * c;
        // b takes a third of what p leaves after l, c and d, and a is twice b, so a + b + l + c +
        // d equals p.
        b = (p - l - c - d) / 3;
        a = 2 * b;
    }

    public void printInfo() {
        Log.i(TAG, String.format("[Figma Formula] input[R.%f,Smoothness.%f,GoldenRatio.%f]->[p.%f,l.%f,a.%f,b.%f,c.%f,d.%f]",
                radius, smoothness, goldenRatio, p, l, a, b, c, d));
    }

    public void enableCurveOptimization(boolean enable) {
        // Turning it off uses 0.5, which caps p at half the shorter edge.
        goldenRatio = enable ? DEFAULT_RATIO : 0.5f;
    }

    public void setCurveOptimizationRatio(float ratio) {
        goldenRatio = ratio;
    }
}
