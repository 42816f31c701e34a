// Stand-in for RongCloud IMKit's IUnReadMessageObserver.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
