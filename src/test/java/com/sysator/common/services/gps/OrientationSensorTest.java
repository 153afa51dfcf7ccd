/*
 * Drives OrientationSensor with synthetic accelerometer and magnetometer events through
 * Robolectric's shadow SensorManager, then checks the headings it emits and its enabled stream.
 * Both sensor types are registered on the shadow manager before the sensor is built. Events go out
 * through the shadow's listener dispatch, and SystemClock.sleep moves Robolectric's clock to space
 * them.
 */
package com.sysator.common.services.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Job 4: the compass heading comes from the magnetometer and accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {

    @Test
    public void sensorsGiveAHeadingUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        OrientationSensor sensor = new OrientationSensor(context, manager);
        TestSubscriber<Boolean> enabled = sensor.observeEnabled().test();
        // The values of this stream are checked as headings in degrees.
        TestSubscriber<Float> heading = sensor.observeAccuracy().test();

        assertTrue(sensor.isEnabled());
        // Gravity along z means the device lies flat. With that, a field along +y gives a heading
        // near 0°, and a field along +x gives one near 270°.
        send(manager, event(manager, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f));
        send(manager, event(manager, Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f));
        // Three magnetometer events come before reset, spaced 50 ms then 100 ms apart. Only two
        // headings come out, 0 then 270, and the event after reset adds none.
        SystemClock.sleep(50);
        send(manager, event(manager, Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, -40f));
        SystemClock.sleep(100);
        send(manager, event(manager, Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, -40f));
        sensor.reset();
        send(manager, event(manager, Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f));

        assertEquals(2, heading.values().size());
        assertEquals(0f, heading.values().get(0), 0.5f);
        assertEquals(270f, heading.values().get(1), 0.5f);
        // The enabled stream starts false, turns true during the events and falls back to false
        // after reset, even though isEnabled() already returned true before any event.
        enabled.assertValues(false, true, false);
    }

    /**
     * Builds an event for the manager's default sensor of the given type. The values are the x, y
     * and z readings.
     */
    private static SensorEvent event(SensorManager manager, int type, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(type)).setValues(values).build();
    }

    /**
     * Hands the event to every listener registered on the shadow manager.
     */
    private static void send(SensorManager manager, SensorEvent event) {
        shadowOf(manager).sendSensorEventToListeners(event);
    }
}
