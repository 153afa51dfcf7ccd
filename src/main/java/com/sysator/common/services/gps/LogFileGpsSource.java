/*
 * Location source that records real locations to a binary log and replays a log back as fixes.
 * Both sides use one 80-byte little-endian frame: nine doubles (delay, longitude, latitude,
 * altitude, accuracy, position confidence, speed, bearing, velocity confidence) followed by a long
 * holding time in seconds. Recording is on only when save.log exists and readLog.log does not.
 * Replay starts in setMode and runs as a chain on the main-looper handler. Each read schedules
 * replayFrame after the frame's delay; replayFrame emits a fix and reads the next frame, and the
 * chain loops back to the start at end of file.
 */
package com.sysator.common.services.gps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.sysator.common.base.Callback;
import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.storage.FileStore;
import com.sysator.util.logging.LoggerFactory;
import com.sysator.util.text.StringFormat;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LogFileGpsSource implements LocationSource {

    private static final String TAG = "e";

    private final FileStore settings;
    private final Handler handler;
    /**
     * LocationFix stream
     */
    private final PublishSubject<LocationFix> fixSubject;
    /**
     * Current mode. NONE stops the replay chain at its next scheduled step.
     */
    private GpsMode mode;
    private DataOutputStream logStream;
    private ByteBuffer frameBuffer;
    /**
     * Counts frames read since replay last restarted. It only feeds a local log string and is
     * reset on mode change and at end of file.
     */
    private int frameIndex;
    private RandomAccessFile replayFile;

    /**
     * Reference point for the delay field of the next written frame. It starts at construction, so
     * the first frame's delay measures time since this object was created.
     */
    private long startTime = SystemClock.elapsedRealtime();

    public LogFileGpsSource(final FileStore fileStore) {
        // settings must be assigned before hasSaveLog runs below, because that check resolves its
        // paths through it.
        settings = fileStore;
        mode = GpsMode.NONE;
        frameIndex = 0;
        handler = new Handler(Looper.getMainLooper());
        fixSubject = PublishSubject.create();
        // Open a log file for writing if saving is enabled
        if (hasSaveLog()) {
            try {
                // The file is named after the current time in whole seconds; for example,
                // 12,345,678 ms gives 12345.ll.
                final String filePath = StringFormat.format("%s/%d.ll", fileStore.getDirectory("gps/log/hl"), System.currentTimeMillis() / 1000);
                logStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filePath)));

                // 9 * 8 bytes(doubles) + 1 * 8 bytes(long)
                final int BUFFER_SIZE = (9 * 8) + (1 * 8);
                frameBuffer = ByteBuffer.allocate(BUFFER_SIZE);
                frameBuffer.order(ByteOrder.LITTLE_ENDIAN);
            } catch (Exception e) {
                // On any failure both fields stay null, which makes writeFrame a no-op for the
                // life of this object.
                logStream = null;
                frameBuffer = null;
            }
        }
    }

    /**
     * Check if frames shall be saved to a log file
     *
     * @return true if no read log exists and the save log file exists
     */
    @Override
    public boolean hasSaveLog() {
        // A read log takes precedence: while readLog.log exists nothing is recorded, even if
        // save.log is present.
        if (hasReadLog()) {
            return false;
        }
        try {
            final File file = new File(saveLogPath());
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String readLogPath() {
        return String.format("%s/readLog.log", logDirectory());
    }

    @Override
    public String logDirectory() {
        return String.format("%s/gps/log/hl", settings.getDirectory(null));
    }

    @Override
    public String saveLogPath() {
        return String.format("%s/gps/log/hl/save.log", settings.getDirectory(null));
    }

    @Override
    public boolean hasReadLog() {
        try {
            final File file = new File(readLogPath());
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void writeFrame(final Location location) {
        if (frameBuffer == null) {
            return;
        }

        // Every frame reuses the same buffer. rewind puts the position back at 0, so the ten puts
        // overwrite the previous frame and fill exactly 80 bytes. The delay field holds whole
        // seconds from integer division; for example, 2,900 ms since the last frame is stored as
        // 2.0.
        try {
            ((Buffer) frameBuffer).rewind();
            // Write frame into buffer

            // Seconds elapsed since last frame
            frameBuffer.putDouble(Long.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000).doubleValue());
            // Longitude
            frameBuffer.putDouble(location.getLongitude());
            // Latitude
            frameBuffer.putDouble(location.getLatitude());
            // Altitude
            frameBuffer.putDouble(location.hasAltitude() ? location.getAltitude() : -1000.0);
            // Accuracy
            frameBuffer.putDouble(location.hasAccuracy() ? location.getAccuracy() : -1.0);
            // Position confidence (not available)
            frameBuffer.putDouble(-1.0);
            // Speed
            frameBuffer.putDouble(location.getSpeed());
            // Bearing
            frameBuffer.putDouble(location.hasBearing() ? location.getBearing() : -1.0);
            // Velocity confidence (not available)
            frameBuffer.putDouble(-1.0);
            // Time in seconds
            frameBuffer.putLong(location.getTime() / 1000);

            // The total length of the buffer must be 80 bytes
            logStream.write(frameBuffer.array());

            // Flush
            logStream.flush();

            // startTime is reset only after a successful write. If writing throws, the exception
            // is swallowed and the next delay also spans the failed frame.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
        }
    }

    /**
     * Reads one frame from replayFile, so openReplayFile must have run first. At end of file it
     * reopens the file and reads the first frame again, so replay loops indefinitely. Any failure
     * reports the read-log path and is rethrown as a RuntimeException.
     */
    private void readNextFrame(final Callback<LocationFix> callback) {
        try {
            final int BUFFER_SIZE = (9 * 8) + (1 * 8);
            final byte[] bytes = new byte[BUFFER_SIZE];

            // Read next frame
            final int bytesRead = replayFile.read(bytes);

            // Check for end of file
            if (bytesRead == -1) {
                frameIndex = 0;
                openReplayFile();
                replayFile.read(bytes);
            }

            final ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            final Location location = new Location("LogFile");

            ((Buffer) buffer).rewind();
            location.setTime((long) (buffer.getDouble() * 1000));
            location.setLongitude(buffer.getDouble());
            location.setLatitude(buffer.getDouble());
            double altitude = buffer.getDouble();
            // -1000.0 is the writer's marker for a missing altitude, so that value leaves altitude
            // unset.
            if (altitude != -1000.0) {
                location.setAltitude(altitude);
            }
            final double accuracy = buffer.getDouble();
            // A negative accuracy, such as the writer's -1.0, leaves accuracy unset.
            if (accuracy >= 0) {
                location.setAccuracy(Double.valueOf(accuracy).floatValue());
            }
            final double positionConfidence = buffer.getDouble();
            location.setSpeed(Double.valueOf(buffer.getDouble()).floatValue());
            final float bearing = Double.valueOf(buffer.getDouble()).floatValue();
            // Only bearings in (0, 360] are applied; NaN, 0 and the writer's -1.0 all leave
            // bearing unset.
            if (!Float.isNaN(bearing) && bearing > 0 && bearing <= 360) {
                location.setBearing(bearing);
            }
            double velocityConfidence = buffer.getDouble();
            long time = buffer.getLong();

            StringBuilder sb = new StringBuilder();
            sb.append("Values read from log file: ")
                    .append(location.getTime()).append(",")
                    .append(location.getLongitude()).append(",")
                    .append(location.getLatitude()).append(",")
                    .append(location.getAltitude()).append(",")
                    .append(location.getAccuracy()).append(",")
                    .append(positionConfidence).append(",")
                    .append(location.getSpeed()).append(",")
                    .append(bearing).append(",")
                    .append(velocityConfidence).append(",")
                    .append(time).append(", currentFrame: ").append(frameIndex++);


            // With no callback the frame is consumed but nothing is scheduled, which ends the
            // chain.
            if (callback == null) {
                return;
            }

            // Calculate read next frame in x ms
            long readNextIn = location.getTime();
            // The delay is the time set above, which is the recorded seconds times 1000; for
            // example, 2.0 gives 2000 ms, so frames replay with their recorded spacing.
            handler.postDelayed(() -> replayFrame(location, callback), readNextIn / 1);

            sb = new StringBuilder();
            sb.append("Next read Log update in:").append(readNextIn).append("ms");
        } catch (Throwable e) {
            LoggerFactory.error(TAG, e, readLogPath());
            throw new RuntimeException(e);
        }
    }

    private void replayFrame(final Location location, final Callback<LocationFix> callback) {
        // This is checked when each scheduled step fires. Switching to NONE does not cancel the
        // pending step; the step returns here and the chain stops.
        if (mode == GpsMode.NONE) {
            return;
        }

        // Exceptions here, including the RuntimeException from readNextFrame, are swallowed, which
        // ends the chain without notice.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" Replaying log frame #").append(replayFile.getFilePointer() / 80);

            // Stamp the frame with the current time
            location.setTime(System.currentTimeMillis());
            // Replayed fixes carry the current wall-clock and elapsed times, not the recorded
            // ones, so LocationFix.elapsedRealtimeMillis reflects replay time.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());

            // Flow
            callback.onCallback(new LocationFix(location));

            // Next location
            readNextFrame(callback);
        } catch (Exception e) {
        }
    }

    private void openReplayFile() throws IOException {
        // Reset
        if (replayFile != null) {
            // Pending replay steps are removed before closing, so no scheduled step reads the
            // closed file.
            handler.removeCallbacksAndMessages(null);
            replayFile.close();
            replayFile = null;
        }

        final File file = new File(String.format("%s/gps/log/hl/%s", settings.getDirectory(null), "readLog.log"));
        replayFile = new RandomAccessFile(file, "r");
    }

    @Override
    public boolean isGpsSupported() {
        return hasReadLog();
    }

    @Override
    public boolean isEnabled() {
        return mode != GpsMode.NONE;
    }

    @Override
    public boolean hasFix() {
        return frameIndex > 0;
    }

    @Override
    public boolean supportsSatellites() {
        return true;
    }

    @Override
    public Observable<Void> observeEvents() {
        return null;
    }

    @Override
    public Observable<LocationFix> observeFixes() {
        return fixSubject.asObservable();
    }

    @Override
    public synchronized void setMode(final GpsMode mode) {
        // Only a real change has any effect. Switching between NAVIGATION and FREEROAD restarts
        // replay from the first frame; switching to NONE only records the mode.
        if (mode != this.mode) {
            this.mode = mode;

            if (mode != GpsMode.NONE) {
                handler.removeCallbacksAndMessages(null);
                frameIndex = 0;

                // Each replayed fix is handed to fixSubject's onNext, the same subject that
                // observeFixes builds on.
                final Callback<LocationFix> callback = fixSubject::onNext;

                try {

                    openReplayFile();
                    handler.removeCallbacksAndMessages(null);
                    // Start replaying
                    readNextFrame(callback);
                } catch (Exception e) {
                    // A missing or unreadable read log is only logged; the new mode stays set with
                    // no replay running.
                    Log.e(TAG, String.format("Suppose to read from log file %s/gps/log/hl/%s but file doesn't exist... application is crashing...", settings.getDirectory(null), "readLog.log"));
                }
            }
        }
    }

    @Override
    public boolean supportsBearing() {
        return true;
    }

    @Override
    public boolean supportsSpeed() {
        return true;
    }

    @Override
    public int getUpdateInterval() {
        if (mode == GpsMode.NONE) {
            return 0;
        }

        if (mode == GpsMode.FREEROAD) {
            return 15;
        }
        return 3;
    }

    @Override
    public LocationFix getLastFix() {
        return null;
    }

}
