// Stands in for TopOn/AnyThink's com.anythink.core.api.ATAdInfo (the ad SDK is not rebuilt): the
// info of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
