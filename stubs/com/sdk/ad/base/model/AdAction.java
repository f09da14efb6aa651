// Stand-in for the ad SDK's AdAction, the type of AdInfo.adLogo (nothing in the build reads it).
package com.sdk.ad.base.model;

public class AdAction {
}
