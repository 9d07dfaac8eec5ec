/*
 * Bundles several unrelated camera and reflection helpers into one class whose five Object fields
 * change meaning depending on the constructor used. Each method casts those fields back to the
 * types one constructor stored, so it only works on an instance built by that constructor. The
 * variant-4 constructor sets up zoom, and updateZoomState publishes its snapshots. The manager
 * constructor serves onReport and reportFailure, and the no-argument constructor serves
 * isMoreSpecificMethod.
 */
package camera;

import cameracore.CancelledOperationException;
import support.FileOutputHolder;

import logging.Logger;

import tasks.ReferenceCleanerRunnable;

import capture.CaptureHandler;

import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Looper;
import android.util.Range;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import api.ApiConnection;
import api.ApiManager;
import api.ClientKey;

import client.ApiClient;

import common.ProgressCallback;

import connection.ConnectionStatus;

import executor.CameraExecutor;

import completer.FutureCompleter;

import listeners.ResultListener;

import support.CharacteristicsHelper;

import zoomimpl.CropRegionZoom;

import camerainternal.CaptureControl;
import camerainternal.CaptureResultListener;
import camerainternal.RatioZoom;
import camerainternal.ZoomBackend;
import camerainternal.ZoomResultListener;
import camerainternal.ZoomStateValue;

import compat.CharacteristicsCompat;

import zoomstate.ZoomStateSnapshot;

public final class CameraZoomControl implements ProgressCallback {
    public final Object control;
    public final Object target;
    public Object state;
    public Object pending;
    public Object handle;
    public boolean active;

    public CameraZoomControl(ApiManager manager, ApiClient apiClient, ClientKey key) {
        this.handle = manager;
        this.state = null;
        this.pending = null;
        this.active = false;
        this.control = apiClient;
        this.target = key;
    }

    /**
     * Returns the ratio-based backend only on Android R or later when the characteristics report a
     * zoom-ratio range. A null range, an AssertionError while reading it, or an older release all
     * fall back to crop-region zoom.
     */
    public static ZoomBackend createZoomControl(CharacteristicsCompat characteristics) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Range range = null;
            try {
                range = (Range) characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                Logger.i("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
            }
            if (range != null) {
                return new RatioZoom(characteristics);
            }
        }
        CropRegionZoom cropZoom = new CropRegionZoom();
        cropZoom.cropRegion = null;
        cropZoom.pendingRegion = null;
        cropZoom.characteristics = characteristics;
        return cropZoom;
    }

    /**
     * The status is not handled on the calling thread; a ReferenceCleanerRunnable carrying this
     * object and the status is posted to the manager's handler.
     */
    @Override
    public void onReport(ConnectionStatus status) {
        ((ApiManager) this.handle).handler.post(new ReferenceCleanerRunnable(29, this, status, false));
    }

    /**
     * Tracks the most derived declaring class seen for each method name and class pair, and
     * returns whether this method's class is it. For example, with Object stored and a method
     * declared in String, String replaces Object and the result is true. In the reverse order
     * Object is rejected, String is put back and the result is false.
     */
    public boolean isMoreSpecificMethod(Method method, Class<?> cls) {
        StringBuilder builder = (StringBuilder) this.pending;
        // Clears the shared builder so the new key is not appended to the previous one.
        builder.setLength(0);
        String key = builder.append(method.getName()).append('>').append(cls.getName()).toString();
        Class declaringClass = method.getDeclaringClass();
        HashMap declaringClassMap = (HashMap) this.state;
        Class previous = (Class) declaringClassMap.put(key, declaringClass);
        // Keep the earlier declaring class unless the new one is a subtype of it.
        if (previous != null && !previous.isAssignableFrom(declaringClass)) {
            declaringClassMap.put(key, previous);
            return false;
        }
        return true;
    }

    /**
     * Fails any outstanding completer and removes any registered listener, nulling each field so a
     * repeated call does nothing.
     */
    public void cancelPendingCalls() {
        FutureCompleter completer = (FutureCompleter) this.pending;
        if (completer != null) {
            completer.fail(new CancelledOperationException("Cancelled by another setExposureCompensationIndex()"));
            this.pending = null;
        }
        CaptureResultListener listener = (CaptureResultListener) this.handle;
        if (listener != null) {
            ((CaptureControl) this.control).removeCaptureResultListener(listener);
            this.handle = null;
        }
    }

    /**
     * LiveData.setValue may only run on the main thread, so other threads use postValue, which
     * delivers the snapshot later on the main thread.
     */
    public void updateZoomState(ZoomStateSnapshot snapshot) {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        MutableLiveData liveData = (MutableLiveData) this.pending;
        if (looper == mainLooper) {
            liveData.setValue(snapshot);
            return;
        }
        liveData.postValue(snapshot);
    }

    /**
     * Does nothing when the manager holds no connection for this key.
     */
    public void reportFailure(ConnectionStatus status) {
        ApiConnection apiConnection = ((ApiManager) this.handle).clients.get((ClientKey) this.target);
        if (apiConnection != null) {
            apiConnection.onFailure(status);
        }
    }

    public CameraZoomControl(boolean active, MediaActionSound sound, CaptureHandler captureHandler, ResultListener resultListener, File file, FileOutputHolder outputHolder) {
        this.active = active;
        this.control = sound;
        this.target = captureHandler;
        this.state = resultListener;
        this.pending = file;
        this.handle = outputHolder;
    }

    /**
     * Variant 4 sets up zoom tracking. Any other value stores the control, a characteristics
     * helper and the executor, and leaves handle and pending null.
     */
    public CameraZoomControl(CaptureControl captureControl, CharacteristicsCompat characteristics, CameraExecutor cameraExecutor, int variant) {
        switch (variant) {
            case 4: {
                this.active = false;
                ZoomResultListener resultListener = new ZoomResultListener(this);
                this.control = captureControl;
                this.target = cameraExecutor;
                ZoomBackend zoom = createZoomControl(characteristics);
                this.handle = zoom;
                ZoomStateValue zoomState = new ZoomStateValue(zoom.getMaxZoom(), zoom.getMinZoom());
                this.state = zoomState;
                // Starts at ratio 1.0, within the backend's min and max.
                zoomState.setZoomRatio(1.0F);
                this.pending = new MutableLiveData(ZoomStateSnapshot.copyOf(zoomState));
                // Registered only after every field is assigned, so results reaching the listener
                // see a complete object.
                captureControl.addCaptureResultListener(resultListener);
                return;
            }
            default:
                this.active = false;
                this.control = captureControl;
                this.target = new CharacteristicsHelper(characteristics);
                this.state = cameraExecutor;
                return;
        }
    }

    /**
     * Prepares the map and the reusable 128-character builder that isMoreSpecificMethod reads from
     * state and pending.
     */
    public CameraZoomControl() {
        this.control = new ArrayList<>();
        this.target = new HashMap<>();
        this.state = new HashMap<>();
        this.pending = new StringBuilder(128);
    }
}
