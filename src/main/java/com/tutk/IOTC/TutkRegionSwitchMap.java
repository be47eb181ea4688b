/*
 * Maps each region enum constant to a case number: CN to 1, EU to 2, US to 3 and ASIA to 4. The
 * lookup uses the constant's ordinal, and other ordinals keep the default 0.
 */
package com.tutk.IOTC;

public abstract class TutkRegionSwitchMap {
    /**
     * Sized to the enum's constant count so any ordinal is a valid index; for example, the slot at
     * REGION_EU.ordinal() holds 2.
     */
    public static final int[] $SwitchMap$com$tutk$IOTC$TUTKRegion = new int[TUTKRegion.values().length];

    // Each lookup is guarded in case the enum constant is missing at runtime
    static {
        try {
            $SwitchMap$com$tutk$IOTC$TUTKRegion[TUTKRegion.REGION_CN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tutk$IOTC$TUTKRegion[TUTKRegion.REGION_EU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tutk$IOTC$TUTKRegion[TUTKRegion.REGION_US.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tutk$IOTC$TUTKRegion[TUTKRegion.REGION_ASIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
