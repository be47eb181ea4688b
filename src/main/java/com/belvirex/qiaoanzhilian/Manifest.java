/*
 * Defines the app's custom permission names as string constants, so code can refer to each
 * permission through a field rather than repeating its literal text.
 */
package com.belvirex.qiaoanzhilian;

public final class Manifest {
    /**
     * Every field is a public static final String set to a literal, so the compiler copies the
     * value into each class that reads it.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belvirex.qalink.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.belvirex.qalink.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.belvirex.qalink.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.belvirex.qalink.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.belvirex.qalink.permission.PUSH_WRITE_PROVIDER";
        public static final String TT_PANGOLIN="com.belvirex.qalink.openadsdk.permission.TT_PANGOLIN";
    }
}
