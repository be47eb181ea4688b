/*
 * Starts a camera's connection work. Run creates and starts a ConnectDevThread with the given
 * region and relay flag, then a KeepAliveThread. Each is started only if the Camera's slot for it
 * is null, so a repeat run while both are set starts nothing new.
 */
package com.tutk.IOTC;

public final class ConnectionStarter implements Runnable {
    public final Camera camera;
    public final TUTKRegion region;
    public final boolean useRelay;

    public ConnectionStarter(Camera camera, TUTKRegion region, boolean userel) {
        this.camera = camera;
        this.region = region;
        this.useRelay = userel;
    }

    @Override
    public final void run() {
        if (Camera.getConnectThread(this.camera) == null) {
            Camera.setConnectThread(this.camera, new ConnectDevThread(this.camera, this.region, this.useRelay));
            Camera.getConnectThread(this.camera).start();
        }
        if (Camera.getKeepAliveThread(this.camera) == null) {
            Camera.setKeepAliveThread(this.camera, new KeepAliveThread(this.camera));
            Camera.getKeepAliveThread(this.camera).start();
        }
    }
}
