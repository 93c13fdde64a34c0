/** Stand-in for the Baidu location SDK, which no registry serves: the abstract form of the fix listener. */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
