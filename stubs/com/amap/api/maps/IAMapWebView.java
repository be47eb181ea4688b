// Stand-in for the newer AMap SDK class (com.amap.api:3dmap >= 9, not served): the web view a web map draws in.
package com.amap.api.maps;

public interface IAMapWebView {
}
