// Stand-in for the TUTK Kalay SDK's channel list entry (not served by any registry): only its type
// is used (P2PManager's list of them).
package com.tutk.kalay.camera;

public class CameraAllChannel {
}
