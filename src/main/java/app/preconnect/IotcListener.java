package app.preconnect;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * The session reports of a device the service pre-connects: each result but "connecting" (1) goes
 * to the service's connect reporter, and an open session (2) gives the device its tries back.
 */
public class IotcListener extends InterfaceCtrl.SimpleIRegisterIOTCListener {

    private final PreConnectService service;

    public IotcListener(PreConnectService service) {
        this.service = service;
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (camera == null || resultCode == 1) {
            return;
        }
        service.reporter.onConnectResult(camera.getDevUID(), resultCode);
        if (resultCode == 2) {
            PreConnectService.setPreConnectTryCount(0, camera.getDevUID());
        }
    }
}
