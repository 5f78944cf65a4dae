package com.dorbebex.mage.antidizzy;

/**
 * Plain holder of tuning defaults. Every field is public and mutable, so any holder of an instance
 * can change them. Sampling periods are in microseconds: 5 * 1000 = 5000 µs, i.e. 200 samples per
 * second. Each open/close pair keeps distinct values, e.g. mid speed opens at 50 and closes at 15.
 * Changing one side alone narrows or inverts the gap between them.
 */
public class AntiDizzyConfig {
  /**
   * @brief: [debug是否持续抓帧]。
   */
  public boolean enableDynamicRefresh = false;
  /**
   * @brief: [引擎是否在外层抓帧，默认是true]。
   */
  public boolean enableDynamicRefreshInEngine = true;
  /**
   * @brief: [是否打印调试信息]。
   */
  public boolean enableDebugLog = false;
  /**
   * @brief: [是否打印传感器数据]。
   */
  public boolean enableSensorLog = false;
  /**
   * @brief: [是否支持重启前保护]。
   */
  public boolean enableRestartProtect = false;
  /**
   * @brief: [是否支持抓帧，默认true]。
   */
  public boolean enableCapture = true;
  /**
   * @brief: [传感器加速度的采样率]。
   */
  public int accSamplingPeriodUs = 5 * 1000;
  /**
   * @brief: [陀螺仪的采样率]。
   */
  public int gyroSamplingPeriodUs = 5 * 1000;
  /**
   * @brief: [旋转向量的采样率]。
   */
  public int rotSamplingPeriodUs = 5 * 1000;
  /**
   * @brief: [陀螺仪滤波的长度]。
   */
  public int filterNumber = 40;
  /**
   * @brief: [陀螺仪滤波积分的长度]。
   */
  public int IntegralNumber = 40;
  /**
   * @brief: [关闭imu阈值]。
   */
  public float accIntegralValueOut = 12.0f;
  /**
   * @brief: [开启imu阈值]。
   */
  public float accIntegralValueIn = 10.0f;
  /**
   * @brief: [旋转向量滤波的长度]。
   */
  public int rotFilterNumber = 60;
  /**
   * @brief: [退晃移动开启距离]。
   */
  public int accFpsCounterIn = 100;
  /**
   * @brief: [退晃移动关闭距离]。
   */
  public int accFpsCounterOut = 2;
  /**
   * @brief: [点直径]。
   */
  public float dotDiameter = 10.0f;
  /**
   * @brief: [整体图案直径]。
   */
  public float patternDiameter = 8.0f * 3;
  /**
   * @brief: [x轴方向的加速度系数]。
   */
  public float k_accX = 15.0f;
  /**
   * @brief: [y轴方向的加速度系数]。
   */
  public float k_accY = 20.0f;
  /**
   * @brief: [z轴方向的加速度系数]。
   */
  public float k_accZ = 10.0f;
  /**
   * @brief: [俯仰角系数]。
   */
  public float k_pitch = 1.0f;
  /**
   * @brief: [翻滚角系数]。
   */
  public float k_roll = 1.0f;
  /**
   * @brief: [横摇角系数]。
   */
  public float k_yaw = 1.0f;
  /**
   * @brief: [z轴最大的加速度值]。
   */
  public float maxAccZ = 10.0f;
  /**
   * @brief: [点的缩放最大值]。
   */
  public float scaleMax = 1.8f;
  /**
   * @brief: [点的缩放最小值]。
   */
  public float scaleMin = 0.56f;
  /**
   * @brief: [X轴方向最大的步长]。
   */
  public float stepMaxX = 10.0f;
  /**
   * @brief: [Y轴方向最大的步长]。
   */
  public float stepMaxY = 20.0f;
  /**
   * @brief: [中速持续性变化敏感度开启速度系数]。
   */
  public float speedGradientMid = 50.0f;
  /**
   * @brief: [中速持续性变化敏感度关闭速度系数]。
   */
  public float speedGradientMidOut = 15.0f;
  /**
   * @brief: [高速持续性变化敏感度开启速度系数]。
   */
  public float speedGradientHigh = 150.0f;
  /**
   * @brief: [高速持续性变化敏感度关闭速度系数]。
   */
  public float speedGradientHighOut = 45.0f;
  /**
   * @brief: [退出保护需要保护的额外列数]。
   */
  public int exitExtraColumnCount = 6;
}
