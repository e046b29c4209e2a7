/*
 * Detects a phone shake from accelerometer readings and reports it on the main thread. The sensor
 * callback keeps only strong readings, where some axis reaches 17 in magnitude, spaced more than
 * 400 ms apart, and queues them. A background thread started by the constructor takes each sample,
 * tracks which direction every axis last crossed, and counts entries into each direction. When all
 * three axes have entered both directions three times, detection pauses for 2 seconds, counts are
 * cleared, the phone may vibrate and the listener runs. register must be called before any events
 * arrive.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 摇晃手机检测
 */
public class ShakeDetector {
    private Context context;
    private SensorManager sensorManager;
    private ShakeSampler sampler;
    private OnShakeListener listener;
    /**
     * Bound to the main looper, so the listener call and the 2-second re-enable run on the main
     * thread, not on the sampler thread.
     */
    private Handler handler;
    private boolean vibrateOnShake;
    /**
     * Runs the sampler loop; stop interrupts it, and register replaces it with a fresh thread once
     * it is no longer alive.
     */
    private Thread samplerThread;
    /**
     * Shared by reset and the per-sample update in the sampler loop, which write axisState and
     * axisCounts from different threads.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Cleared on the sampler thread when a shake is detected and set again on the main thread 2
     * seconds later; while false, the sensor callback drops every event. It is volatile because
     * the writing and reading threads differ.
     */
    private volatile boolean enabled = true;
    private final static int MIN_SAMPLE_INTERVAL = 400;
    /**
     * Wall-clock ms of the last accepted sample; a gap of 2000 ms or more before the next accepted
     * sample clears all sampling progress.
     */
    private long lastShakeTime;

    /**
     * @param context 上下文
     * @param vibrateOnShake 摇晃时是否震动，注意请确保设置了震动权限
     * @param listener 摇晃监听
     */
    public ShakeDetector(@NonNull Context context, boolean vibrateOnShake, OnShakeListener listener) {
        this.context = context.getApplicationContext();
        this.vibrateOnShake = vibrateOnShake;
        this.listener = listener;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.sampler = new ShakeSampler();
        this.handler = new Handler(Looper.getMainLooper());

        this.samplerThread = new Thread(sampler);
        this.samplerThread.start();
    }


    /**
     * 加速度传感器摇晃检测
     */
    private class ShakeSampler implements SensorEventListener, Runnable {
        /**
         * Magnitude a sample must exceed on an axis to count as entering a direction. It is far
         * below the 17 gate in the callback, so once a sample passes that gate, even weak movement
         * on the other axes is counted.
         */
        private static final float SHAKE_THRESHOLD = 0.5f;
        private static final int REQUIRED_SHAKES = 3;
        /**
         * Sensor time in ms of the last accepted sample; starting at 0 lets the first strong event
         * through.
         */
        private long lastSampleTimestamp;
        private LinkedBlockingQueue<SensorSample> sampleQueue = new LinkedBlockingQueue<>();
        private float threshold = SHAKE_THRESHOLD;
        private int requiredCount = REQUIRED_SHAKES;
        /**
         * 各个方向摇晃状态：
         * -1：负向；0：初始值；1：正向；
         */
        int[] axisState = {0, 0, 0};
        /**
         * 各个方向进行过的摇晃次数
         */
        int[][] axisCounts = {{0, 0}, {0, 0}, {0, 0}};

        @Override
        public void onSensorChanged(SensorEvent event) {
            Sensor sensor = event.sensor;
            if (sensor.getType() != Sensor.TYPE_ACCELEROMETER || !enabled ) {
                return;
            }
            float sensorX = event.values[0];
            float sensorY = event.values[1];
            float sensorZ = event.values[2];

            // 任一轴加速度达到17才视为摇晃
            if (Math.abs(sensorX) < 17.0F
                    && Math.abs(sensorY) < 17.0F
                    && Math.abs(sensorZ) < 17.0F) {
                return;
            }

            // Spacing uses the event's own nanosecond timestamp converted to ms. Example: after a
            // sample at 1000 ms, an event at 1300 ms (gap 300) is dropped and one at 1450 ms (gap
            // 450) is queued. The 2-second reset uses the wall clock instead.
            long now = TimeUnit.NANOSECONDS.toMillis(event.timestamp);
            long systemNow = System.currentTimeMillis();
            if (now - lastSampleTimestamp > MIN_SAMPLE_INTERVAL) {
                // Progress from an earlier burst is discarded, so all six direction counts must be
                // reached within one run of samples, each under 2 s apart.
                if (systemNow - lastShakeTime >= 2000) {
                    //超过2秒无摇晃则重置采样数据
                    sampler.reset();
                }
                sampleQueue.add(new SensorSample(sensorX, sensorY, sensorZ));
                lastSampleTimestamp = now;
                lastShakeTime = systemNow;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            //do nothing
        }

        /**
         * 重置采样
         */
        public void reset() {
            // Waits at most 100 ms for the sampler loop to finish applying a sample. Clearing the
            // queue also drops samples not yet processed.
            try {
                lock.tryLock(100, TimeUnit.MILLISECONDS);
                sampleQueue.clear();
                for (int i = 0; i < axisState.length; i++) {
                    axisState[i] = 0;
                }
                for (int i = 0; i < axisCounts.length; i++) {
                    int[] axisCount = axisCounts[i];
                    for (int j = 0, length = axisCount.length; j < length; j++) {
                        axisCount[j] = 0;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void run() {
            try {

                // take blocks for the next sample; an interrupt while waiting ends the loop
                // through the catch below.
                while (true) {
                    SensorSample sample = sampleQueue.take();
                    if (sample == null) {
                        break;
                    }
                    // Held only while states and counts change, so reset cannot clear them halfway
                    // through one sample.
                    lock.lock();
                    try {
                        // A count rises only when an axis changes direction. Example for X:
                        // samples 18, 20, -19 give states 1, 1, -1 and counts positive 1, negative
                        // 1; the repeated 20 adds nothing. A value within plus or minus 0.5 leaves
                        // the state as it is.
                        if (sample.accX > threshold && axisState[0] < 1) {
                            //进入x轴正向
                            axisState[0] = 1;
                            ++axisCounts[0][0];
                        } else if (sample.accX < -threshold && axisState[0] > -1) {
                            //进入x轴负向
                            axisState[0] = -1;
                            ++axisCounts[0][1];
                        }

                        if (sample.accY > threshold && axisState[1] < 1) {
                            //进入y轴正向
                            axisState[1] = 1;
                            ++axisCounts[1][0];
                        } else if (sample.accY < -threshold && axisState[1] > -1) {
                            //进入y轴负向
                            axisState[1] = -1;
                            ++axisCounts[1][1];
                        }

                        if (sample.accZ > threshold && axisState[2] < 1) {
                            //进入z轴正向
                            axisState[2] = 1;
                            ++axisCounts[2][0];
                        } else if (sample.accZ < -threshold && axisState[2] > -1) {
                            //进入z轴负向
                            axisState[2] = -1;
                            ++axisCounts[2][1];
                        }
                    } finally {
                        lock.unlock();
                    }

                    //各方向上摇动次数是否足够
                    boolean shakeEnough = true;
                    // All six counters must reach requiredCount, and the scan stops at the first
                    // short one. Each sample moves an axis in one direction only, so at least six
                    // accepted samples are needed, spanning more than 2 seconds at the 400 ms
                    // spacing.
                    outer:
                    for (int i = 0, length = axisCounts.length; i < length; i++) {
                        int[] axisCount = axisCounts[i];
                        for (int n = 0, count = axisCount.length; n < count; n++) {
                            if (axisCount[n] < requiredCount) {
                                shakeEnough = false;
                                break outer;
                            }
                        }
                    }
                    if (shakeEnough) {
                        //防抖动，2秒内有摇晃则不处理
                        enabled = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enabled = true;
                            }
                        }, 2000);

                        reset();
                        if (vibrateOnShake) {
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onShake();
                                }
                            });
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from stop or register ends run here, and the thread stays dead
                // until register starts a new one.
                e.printStackTrace();
            }
        }


    }

    /**
     * 三轴加速度传感器的感应数据
     */
    private static class SensorSample {
        private final float accX;
        private final float accY;
        private final float accZ;

        public SensorSample(float accX, float accY, float accZ) {
            this.accX = accX;
            this.accY = accY;
            this.accZ = accZ;
        }

        @NonNull
        @Override
        public String toString() {
            return "SensorBundle{" +
                    "xAcc=" + accX +
                    ", yAcc=" + accY +
                    ", zAcc=" + accZ +
                    '}';
        }
    }

    /**
     * 开始监听摇晃
     */
    public boolean register() {
        // A dead thread is replaced, and progress is reset first so the new loop starts from zero;
        // a live thread is left running.
        if (this.samplerThread != null && !this.samplerThread.isAlive()) {
            this.samplerThread.interrupt();
            this.sampler.reset();
            this.samplerThread = new Thread(this.sampler);
            this.samplerThread.start();
        }
        // With no Handler passed, SensorManager delivers callbacks on the main thread at
        // SENSOR_DELAY_GAME rate.
        return sensorManager.registerListener(sampler, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 取消监听摇晃
     */
    public void unregister() {
        // Stops sensor delivery and clears progress; the sampler thread keeps waiting on the
        // queue.
        sampler.reset();
        sensorManager.unregisterListener(sampler);
    }


    /**
     * 终止采样线程
     */
    public void stop() {
        // Ends the sampler thread but leaves the sensor listener registered.
        if (this.samplerThread != null) {
            this.samplerThread.interrupt();
        }
    }


    public interface OnShakeListener {

        void onShake();

    }

}
