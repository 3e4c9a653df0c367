// Stand-in for the CynoMex ad SDK's Ad interface (stubs/).
package com.cynomex;

public interface Ad {
    void setListener(AdListener listener);
}
