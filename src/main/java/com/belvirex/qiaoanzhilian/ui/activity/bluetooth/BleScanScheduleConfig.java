package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

/**
 * How BlePageScanScheduler scans for a page: the home page shows the found-device dialog only
 * after the first scan of its session; the add-device page lists devices itself and scans silently.
 */
public class BleScanScheduleConfig {
    public enum PageType {
        HOME,
        ADD_DEVICE
    }

    private final PageType pageType;
    private final boolean showDialogOnFirstScanOnly;

    private BleScanScheduleConfig(PageType pageType, boolean showDialogOnFirstScanOnly) {
        this.pageType = pageType;
        this.showDialogOnFirstScanOnly = showDialogOnFirstScanOnly;
    }

    public static BleScanScheduleConfig forHome() {
        return new BleScanScheduleConfig(PageType.HOME, true);
    }

    public static BleScanScheduleConfig forAddDevice() {
        return new BleScanScheduleConfig(PageType.ADD_DEVICE, false);
    }

    public PageType getPageType() {
        return pageType;
    }

    public boolean isShowDialogOnFirstScanOnly() {
        return showDialogOnFirstScanOnly;
    }
}
