// Stand-in for the TWM ad SDK's video listener (stubs/).
package com.ixvinix.pt.adp.view;

public interface TWMVideoAdListener extends TWMAdViewListener {
}
