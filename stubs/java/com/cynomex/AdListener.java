// Stand-in for the CynoMex ad SDK's AdListener (stubs/): no ad server answers, so it is never called.
package com.cynomex;

public interface AdListener {
}
