/*
 * Adds cameras to Robolectric's shadow CameraManager for tests and reads their torch state back.
 * add gives each camera a lens direction and flash availability under an id. addFlashes uses this
 * to add a back and a front camera with a flash.
 */
package com.belvivio.flashlightwidget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Test device set-up: a front camera "1" and a back camera "0", both with a flash. */
public final class Device {
    public static final String BACK = "0";
    public static final String FRONT = "1";

    private Device() {
    }

    public static CameraManager cameras() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    public static void addFlashes() {
        add(BACK, CameraCharacteristics.LENS_FACING_BACK, true);
        add(FRONT, CameraCharacteristics.LENS_FACING_FRONT, true);
    }

    /**
     * Passing flash as false adds a camera without a flash, which the screens should treat as
     * having no torch.
     */
    public static void add(String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras()).addCamera(id, characteristics);
    }

    /** Whether the torch of camera {@code id} is on. */
    public static boolean torch(String id) {
        // Reads the torch state that setTorchMode calls left on the shadow manager.
        return shadowOf(cameras()).getTorchMode(id);
    }
}
