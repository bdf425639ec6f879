/*
 * Registers a hotplug listener with the system InputManager, then adds each device present at that
 * moment to the backend and calls updateDevices once.
 */
package com.hg.framework.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.hg.android.cocos2dx.Application;

class RegisterDeviceListenerTask implements Runnable {

    final InputBackendSystem backend;

    RegisterDeviceListenerTask(InputBackendSystem backend) {
        this.backend = backend;
    }

    @Override
    public void run() {
        final InputManager inputManager =
                (InputManager)Application.
                getInstance().getSystemService(Context.INPUT_SERVICE);
        // With a null Handler the callbacks arrive on the running thread's Looper, so that thread
        // needs one; the listener is also kept in backend.deviceListener.
        inputManager.registerInputDeviceListener(backend.deviceListener = new DeviceHotplugListener(this), null);
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) {
            backend.addDevice(InputDevice.getDevice(deviceIds[i]));
        }
        backend.updateDevices();
    }

}
