// Stand-in for Curtain (com.qw.curtain, not served): only the members this app calls, written from its callers.
package com.qw.curtain.lib;

public interface IGuide {
    void dismissGuide();
}
