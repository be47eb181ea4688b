/*
 * Declares an empty final class with no members or behavior.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

public final class EmptyLockStub {
}
