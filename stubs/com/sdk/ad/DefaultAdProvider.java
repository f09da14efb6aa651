// Stand-in for the ad SDK's default ad provider (no ad network here).
package com.sdk.ad;

public class DefaultAdProvider {
}
