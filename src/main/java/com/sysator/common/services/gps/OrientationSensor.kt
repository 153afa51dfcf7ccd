/*
 * Turns magnetometer and accelerometer readings into a compass heading in degrees, remapped to the
 * current display rotation. isEnabled registers this listener on both sensors and reset
 * unregisters it. onSensorChanged stores the latest gravity and magnetic vectors; on magnetic
 * events, at most every 100 ms, it builds a rotation matrix, remaps its axes and publishes the
 * azimuth to headingSubject. A non-null magnetometer field marks the registered state, so events
 * that arrive after reset are dropped. enabledSubject starts at false and follows registration.
 */
package com.sysator.common.services.gps

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.SensorManager.AXIS_MINUS_X
import android.hardware.SensorManager.AXIS_MINUS_Y
import android.hardware.SensorManager.AXIS_MINUS_Z
import android.hardware.SensorManager.AXIS_X
import android.hardware.SensorManager.AXIS_Y
import android.hardware.SensorManager.AXIS_Z
import android.os.SystemClock
import android.view.Surface
import android.view.WindowManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

internal class OrientationSensor(context: Context, private val sensorManager: SensorManager) : SensorEventListener, GpsSource {
  private val windowManager: WindowManager
  /**
   * 4x4 buffers reused on every computation; getRotationMatrix, remapCoordinateSystem and
   * getOrientation accept 16-element matrices as well as 9-element ones.
   */
  private val rotationMatrix = FloatArray(16)
  private val remappedMatrix = FloatArray(16)
  private val inclinationMatrix = FloatArray(16)
  /**
   * Latest accelerometer and magnetometer vectors, stored as copies so that later events cannot
   * change them.
   */
  private var gravity = FloatArray(3)
  private var geomagnetic = FloatArray(3)
  private val orientation = FloatArray(3)
  private var magnetometer: Sensor? = null
  private var accelerometer: Sensor? = null
  /**
   * Time of the last heading computation in elapsedRealtime milliseconds; the value -1 lets the
   * first magnetic event pass the 100 ms throttle.
   */
  private var lastUpdateMillis: Long = -1

  private val enabledSubject = BehaviorSubject.create<Boolean>()
  private val headingSubject = BehaviorSubject.create<Float>()
  private val accuracySubject = BehaviorSubject.create<Int>()

  init {
    windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Publishes the disabled state before any registration happens.
    enabledSubject.onNext(false)
  }

  /**
   * Unregisters the sensor listeners.
   */
  override fun reset() {
    // Locks on this, the same monitor used by the @Synchronized isEnabled, so registering and
    // unregistering never interleave.
    synchronized(this) {
      // Acts only while registered; a second reset does nothing.
      if (magnetometer != null) {
        sensorManager.unregisterListener(this, magnetometer)
        sensorManager.unregisterListener(this, accelerometer)
        magnetometer = null
        accelerometer = null
        enabledSubject.onNext(false)
      }
    }
  }

  /**
   * Registers the magnetometer and accelerometer listeners if needed; returns whether both sensors are available.
   */
  @Synchronized
  override fun isEnabled(): Boolean {
    // Registers lazily. Later calls return true without touching the sensor manager for as long as
    // magnetometer stays non-null.
    if (magnetometer == null) {
      magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
      accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
      val success = magnetometer != null && accelerometer != null
      if (success) {
        // Publishes enabled before registering. Both sensors are sampled with a period of 100000
        // microseconds (100 ms), which matches the throttle in onSensorChanged.
        enabledSubject.onNext(true)

        // register for sensor updates!
        sensorManager.registerListener(this, magnetometer, 100000)
        sensorManager.registerListener(this, accelerometer, 100000)
      }
      // On failure both fields are cleared, so the next call looks the sensors up again and reset
      // stays a no-op.
      if (!success) {
        magnetometer = null
        accelerometer = null
      }
      return success
    }
    return true
  }

  /**
   * Checks only that the hardware is present, querying the sensor manager on every call whether or
   * not listeners are registered.
   */
  override fun hasFix(): Boolean {
    return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
  }

  override fun observeEnabled(): Flowable<Boolean> {
    return enabledSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
  }

  override fun observeSatellites(): Flowable<Int> {
    return accuracySubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
  }

  override fun observeAccuracy(): Flowable<Float> {
    return headingSubject.toFlowable(BackpressureStrategy.LATEST)
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
  }

  override fun onSensorChanged(event: SensorEvent) {
    // Drops events delivered after reset has cleared the sensors.
    if (magnetometer == null) {
      return
    }

    when (event.sensor.type) {
      Sensor.TYPE_ACCELEROMETER -> {
        gravity = event.values.clone()
      }
      Sensor.TYPE_MAGNETIC_FIELD -> {
        // The magnetometer's accuracy status is forwarded on every magnetic event, without the
        // throttle.
        accuracySubject.onNext(event.accuracy)
        geomagnetic = event.values.clone()
      }
    }

    // Only magnetic events trigger a recomputation, at most one every 100 ms; accelerometer events
    // only refresh gravity.
    if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD && SystemClock.elapsedRealtime() - lastUpdateMillis >= 100) {
      lastUpdateMillis = SystemClock.elapsedRealtime()

      val success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)
      if (success) {
        // A negative z component of gravity (screen facing downward) flips the sign of each
        // remapped axis chosen below.
        val isFlat = gravity[2] < 0

        // Pick the remapped axes from the display rotation and how far the device is tilted.
        val rotation = windowManager.defaultDisplay.rotation
        val (axisX, axisY) = when (rotation) {
          Surface.ROTATION_0 -> {
            val orientation: Int = if (isFlat) AXIS_MINUS_X else AXIS_X
            // More than 6 m/s² of gravity along the device y axis swaps Y for Z as the second
            // axis. Example: portrait held upright gives gravity ≈ (0, 9.8, 0); 9.8 > 6, so the
            // axes are X and Z.
            val orientation1: Int = if (Math.abs(gravity[1]) > 6.0f) {
              if (isFlat) AXIS_MINUS_Z else AXIS_Z
            } else {
              if (isFlat) AXIS_MINUS_Y else AXIS_Y
            }
            orientation to orientation1
          }
          Surface.ROTATION_90 -> {
            val orientation: Int = if (isFlat) AXIS_MINUS_Y else AXIS_Y
            // In the 90 and 270 rotations the device x axis runs vertically on screen, so
            // gravity[0] is tested instead and the axes are rotated to match.
            val orientation1: Int = if (Math.abs(gravity[0]) > 6.0f) {
              if (isFlat) AXIS_Z else AXIS_MINUS_Z
            } else {
              if (isFlat) AXIS_X else AXIS_MINUS_X
            }
            orientation to orientation1
          }
          Surface.ROTATION_180 -> {
            val orientation: Int = if (isFlat) AXIS_X else AXIS_MINUS_X
            val orientation1: Int = if (Math.abs(gravity[1]) > 6.0f) {
              if (isFlat) AXIS_Z else AXIS_MINUS_Z
            } else {
              if (isFlat) AXIS_Y else AXIS_MINUS_Y
            }
            orientation to orientation1
          }
          Surface.ROTATION_270 -> {
            val orientation: Int = if (isFlat) AXIS_Y else AXIS_MINUS_Y
            val orientation1: Int = if (Math.abs(gravity[0]) > 6.0f) {
              if (isFlat) AXIS_MINUS_Z else AXIS_Z
            } else {
              if (isFlat) AXIS_MINUS_X else AXIS_X
            }
            orientation to orientation1
          }
          else -> {
            val orientation: Int = if (isFlat) AXIS_MINUS_X else AXIS_X
            val orientation1: Int = if (isFlat) AXIS_MINUS_Y else AXIS_Y
            orientation to orientation1
          }
        }

        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedMatrix)
        SensorManager.getOrientation(remappedMatrix, orientation)
        // getOrientation returns the azimuth in radians from -π to π; adding 360 before % 360 maps
        // it into 0..360. Example: -1.5708 rad → -90 → 270.
        val azimuth = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360) % 360
        headingSubject.onNext(azimuth)
      }
    }
  }

  companion object {
    private val TAG = OrientationSensor::class.java.simpleName
  }
}
