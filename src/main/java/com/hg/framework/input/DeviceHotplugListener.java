/*
 * Reacts to input devices being attached or detached after RegisterDeviceListenerTask registers
 * it, updating the backend reached through that task.
 */
package com.hg.framework.input;

import android.hardware.input.InputManager;
import android.view.InputDevice;

class DeviceHotplugListener implements InputManager.InputDeviceListener {

    final RegisterDeviceListenerTask owner;

    DeviceHotplugListener(RegisterDeviceListenerTask owner) {
        this.owner = owner;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        owner.backend.addDevice(InputDevice.getDevice(deviceId));
        owner.backend.updateDevices();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // The id is recorded in removedDeviceIds, and the disconnect is reported with the id as a
        // decimal string (7 becomes "7") before updateDevices runs.
        owner.backend.removedDeviceIds.add(deviceId);
        com.hg.framework.manager.InputManager.fireOnDeviceDisconnected(owner.backend.backendIdentifier, String.valueOf(deviceId));
        owner.backend.updateDevices();
    }

}
