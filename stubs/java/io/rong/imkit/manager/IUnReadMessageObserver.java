/** Stand-in for the RongCloud IM SDK, which no registry serves: told the unread count of the watched conversation types. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
