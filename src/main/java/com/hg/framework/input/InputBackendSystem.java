package com.hg.framework.input;

import android.content.Context;
import android.view.InputDevice;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.manager.InputBackend;
import com.hg.framework.manager.InputManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Reports the system's game controllers: each one attached, at init or later, reaches the game as
 * connected once, and each one detached as disconnected.
 */
public class InputBackendSystem implements InputBackend {

    final String backendIdentifier;
    /** Ids detached since the last updateDevices. */
    final ArrayList<Integer> removedDeviceIds = new ArrayList<Integer>();
    /** Controllers added since the last updateDevices. */
    private final ArrayList<InputDevice> addedDevices = new ArrayList<InputDevice>();
    private final HashSet<Integer> connectedDeviceIds = new HashSet<Integer>();
    /** The hotplug listener that init registered; dispose unregisters it. */
    DeviceHotplugListener deviceListener;

    public InputBackendSystem(String moduleIdentifier, HashMap<String, String> properties) {
        backendIdentifier = moduleIdentifier;
    }

    @Override
    public void init() {
        new RegisterDeviceListenerTask(this).run();
    }

    @Override
    public void dispose() {
        if (deviceListener != null) {
            ((android.hardware.input.InputManager) Application.getInstance().getSystemService(Context.INPUT_SERVICE))
                    .unregisterInputDeviceListener(deviceListener);
            deviceListener = null;
        }
    }

    void addDevice(InputDevice device) {
        if (device != null && ((device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)) {
            addedDevices.add(device);
        }
    }

    void updateDevices() {
        connectedDeviceIds.removeAll(removedDeviceIds);
        removedDeviceIds.clear();
        for (InputDevice device : addedDevices) {
            if (connectedDeviceIds.add(device.getId())) {
                InputManager.fireOnDeviceConnected(backendIdentifier, String.valueOf(device.getId()));
            }
        }
        addedDevices.clear();
    }

}
