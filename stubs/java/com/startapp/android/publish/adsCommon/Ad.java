// Stand-in for the StartApp SDK (outside SDK that no registry serves): the base type of its ads.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
